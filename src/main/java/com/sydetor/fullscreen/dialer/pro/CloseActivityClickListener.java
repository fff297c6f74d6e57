/*
 * Closes the speed-dial screen and swaps the default exit animation for the hold and
 * slide-out-right pair. overridePendingTransition is called right after finish.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {

    final SpeedDialForApps speedDialApps;

    CloseActivityClickListener(SpeedDialForApps speedDialApps) {
        this.speedDialApps = speedDialApps;
    }

    public void onClick(View view) {
        speedDialApps.finish();
        speedDialApps.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
