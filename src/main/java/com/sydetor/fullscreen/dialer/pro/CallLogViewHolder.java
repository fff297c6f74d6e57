/*
 * Holds the views of one call-log row for the row listeners; itemLayout's tag carries the row's
 * cursor position, which ContactPopupListener and DeleteCallLogClickListener read.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CallLogViewHolder {
    TextView nameText;
    TextView numberText;
    TextView timeText;
    ImageView photo;
    LinearLayout callLayout;
    LinearLayout messageLayout;
    LinearLayout detailLayout;
    LinearLayout deleteLayout;
    View divider;
    LinearLayout itemLayout;
    ImageView typeIcon;
}
