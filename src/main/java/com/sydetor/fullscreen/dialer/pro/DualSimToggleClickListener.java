/*
 * Click handler for the dual-SIM master switch. It flips the activity's in-memory flag, commits
 * the new value under "offondualsimservice" and swaps the switch image. Memory, storage and image
 * are updated from the same flipped value, so they stay in step.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Toggles offondualsimservice. While it is off every call goes out on slot 0, whatever the choice
 * below says.
 */
class DualSimToggleClickListener implements View.OnClickListener {
    final DualSimSetupActivity activity;

    DualSimToggleClickListener(DualSimSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flipped first so that both the saved value and the image below use the new state.
        activity.dualSimEnabled = !activity.dualSimEnabled;
        activity.preferences.edit().putBoolean("offondualsimservice", activity.dualSimEnabled).commit();
        activity.dualSimButton.setImageResource(activity.dualSimEnabled ? R.drawable.button_on : R.drawable.button_off);
    }
}
