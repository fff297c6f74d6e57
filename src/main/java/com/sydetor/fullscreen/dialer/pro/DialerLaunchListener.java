/*
 * Starts the system dial pad with the CALL_BUTTON action when tapped on the call screen, then
 * applies the trans_left_in and trans_left_out transition, which must come after startActivity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class DialerLaunchListener implements View.OnClickListener {
    final CallReceivedScreen screen;

    DialerLaunchListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent dialpadIntent = new Intent("android.intent.action.CALL_BUTTON");
        screen.startActivity(dialpadIntent);
        screen.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
