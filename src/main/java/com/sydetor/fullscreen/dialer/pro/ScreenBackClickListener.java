/*
 * Shared back control for settings-style screens such as Readme and ScreenDelayActivity. It closes
 * the given activity with the same transition their onBackPressed uses.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.view.View;

/**
 * Closes a settings screen with the slide-out-right animation.
 */
class ScreenBackClickListener implements View.OnClickListener {
    final Activity activity;

    ScreenBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // Must follow finish() to apply to this closing screen.
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
