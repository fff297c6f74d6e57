/*
 * Flips fullScreenIdEnabled on SettingsFragment, saves it under "offonfullscreenid" and sets the
 * switch image to "button_on" or "button_off" through the fragment's theme helper and resources.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class FullscreenIdToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FullscreenIdToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Enabling runs the show hook then the hide hook before the change; disabling runs only
        // the hide hook. The early return keeps the off branch from running after an enable.
        if (!fragment.fullScreenIdEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.fullScreenIdEnabled = true;
            fragment.preferences.edit().putBoolean("offonfullscreenid", fragment.fullScreenIdEnabled).commit();
            fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.fullScreenIdEnabled = false;
        fragment.preferences.edit().putBoolean("offonfullscreenid", fragment.fullScreenIdEnabled).commit();
        fragment.fullScreenIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
