/*
 * Flips hideIdEnabled on SettingsFragment, saves it under "hideid" and updates its switch image;
 * the hide-all listener also sets this flag, but this listener never touches hideAllIdEnabled.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class HideIdToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HideIdToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.hideIdEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.hideIdEnabled = true;
            fragment.preferences.edit().putBoolean("hideid", fragment.hideIdEnabled).commit();
            // Each branch first sets the packaged drawable, then overwrites it with the themed
            // one, so the themed image is what stays shown.
            fragment.hideIdButton.setImageResource(R.drawable.button_on);
            fragment.hideIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.hideIdEnabled = false;
        fragment.preferences.edit().putBoolean("hideid", fragment.hideIdEnabled).commit();
        fragment.hideIdButton.setImageResource(R.drawable.button_off);
        fragment.hideIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
