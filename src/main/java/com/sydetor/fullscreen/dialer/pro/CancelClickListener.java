/*
 * Cancel button of AddNewContactActivity; delegating to onBackPressed keeps the button and the
 * back key on one code path, so a change to the back behaviour covers both.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Leaves the new-contact screen without saving, exactly as the back key does.
 */
class CancelClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    CancelClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
