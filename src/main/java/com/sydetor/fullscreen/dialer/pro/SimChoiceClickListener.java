/*
 * Each of DualSimSetupActivity's three choice buttons gets one of these with its own key. A click
 * writes true for that key and false for the other two, then rechecks the buttons so the screen
 * matches the stored flags.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Makes one of always-ask / SIM 1 / SIM 2 the only choice set.
 */
class SimChoiceClickListener implements View.OnClickListener {
    final DualSimSetupActivity activity;
    final String key;

    SimChoiceClickListener(DualSimSetupActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The readers test always-ask before SIM 1, so a stale true in another key would win;
        // all three are written in one commit.
        activity.preferences.edit()
                .putBoolean("offonalwaysask", key.equals("offonalwaysask"))
                .putBoolean("offonsim1", key.equals("offonsim1"))
                .putBoolean("offonsim2", key.equals("offonsim2"))
                .commit();
        // A key matching none of the three names leaves every flag false and every button
        // unchecked. The write above uses commit, which saves before returning, so a call placed
        // right afterwards sees the new choice.
        activity.alwaysAskButton.setChecked(key.equals("offonalwaysask"));
        activity.simOneButton.setChecked(key.equals("offonsim1"));
        activity.simTwoButton.setChecked(key.equals("offonsim2"));
    }
}
