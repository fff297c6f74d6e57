/*
 * Forwards a tap on the call icon to owner.dialNumber; the number and the way it is dialled are
 * chosen there.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Call icon of the call history: dials its number.
 */
class HistoryCallClickListener implements View.OnClickListener {
    final ViewAllCallHistory owner;

    HistoryCallClickListener(ViewAllCallHistory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialNumber();
    }
}
