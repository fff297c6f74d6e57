/*
 * Toggles displayByLastNameEnabled on SettingsFragment and persists it under
 * "display_by_lastname", refreshing the switch image each time.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class DisplayByLastNameToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DisplayByLastNameToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Unlike the other toggles this branches on a true flag: true becomes false with both
        // hooks, false becomes true with only the hide hook.
        if (fragment.displayByLastNameEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.displayByLastNameEnabled = false;
            fragment.preferences.edit().putBoolean("display_by_lastname", fragment.displayByLastNameEnabled).commit();
            // The image is the inverse of the stored flag: false shows "button_on", true shows
            // "button_off".
            fragment.displayContactsByButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.displayByLastNameEnabled = true;
        fragment.preferences.edit().putBoolean("display_by_lastname", fragment.displayByLastNameEnabled).commit();
        fragment.displayContactsByButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
