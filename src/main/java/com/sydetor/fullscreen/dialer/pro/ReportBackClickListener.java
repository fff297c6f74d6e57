/*
 * Click handler for the report screen's back row. It goes through onBackPressed, so a tap and the
 * back key close the screen alike.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Back row of the call-log report: leaves the screen with the slide-out.
 */
class ReportBackClickListener implements View.OnClickListener {
    final ReportForContactLog owner;

    ReportBackClickListener(ReportForContactLog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
