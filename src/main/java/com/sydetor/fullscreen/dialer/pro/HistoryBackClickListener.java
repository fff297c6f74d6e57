/*
 * Routes a tap on the history screen's back row through owner.onBackPressed, so it behaves like
 * the system back key.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Back row of the call history: leaves the screen with the slide-out.
 */
class HistoryBackClickListener implements View.OnClickListener {
    final ViewAllCallHistory owner;

    HistoryBackClickListener(ViewAllCallHistory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
