/*
 * Handles the popup's call button: dismisses the popup, dials the long-pressed row's number
 * through the CallLogAdapter, then resets the adapter's popup state.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class CallNumberClickListener implements View.OnClickListener {
    final ContactPopupListener parent;
    final String number;

    CallNumberClickListener(ContactPopupListener listener, String number) {
        this.parent = listener;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        parent.owner.popupWindow.dismiss();
        parent.owner.dialNumber(number);
        parent.owner.resetPopupState();
    }
}
