/*
 * Caches one row's name and divider views; ContactGroupAdapter stores it as the row's tag.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.TextView;

class ContactViewHolder {
    TextView nameView;
    View dividerView;

    final ContactGroupListFragment fragment;

    ContactViewHolder(ContactGroupListFragment fragment) {
        this.fragment = fragment;
    }
}
