/*
 * Flips quickToolEnabled on SettingsFragment, saves it under "quickTool" and sets the quick-bubble
 * switch image. Each direction runs exactly one hook: the show hook when turning on, the hide hook
 * when turning off.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class QuickToolToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    QuickToolToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.quickToolEnabled) {
            fragment.onShowHook();
            fragment.quickToolEnabled = true;
            fragment.preferences.edit().putBoolean("quickTool", fragment.quickToolEnabled).commit();
            // commit writes synchronously, so the value is stored before the icon changes.
            fragment.quickBubbleButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.quickToolEnabled = false;
        fragment.preferences.edit().putBoolean("quickTool", fragment.quickToolEnabled).commit();
        fragment.quickBubbleButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
