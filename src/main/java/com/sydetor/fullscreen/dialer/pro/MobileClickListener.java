/*
 * Click handler that forwards a tap on the call-log detail screen's number row to the owning
 * activity's dialNumber.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Number row of the call detail: dials the number shown.
 */
class MobileClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    MobileClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialNumber();
    }
}
