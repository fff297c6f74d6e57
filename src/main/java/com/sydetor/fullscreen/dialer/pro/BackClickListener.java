/*
 * Sends the back row to the activity's onBackPressed, so the on-screen arrow and the system back
 * key leave the screen the same way.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Back row of the call detail: leaves the screen with the slide-out.
 */
class BackClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    BackClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
