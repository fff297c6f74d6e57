/*
 * Toggles the block-id setting kept on SettingsFragment: each click flips blockIdEnabled, persists
 * it under "blockid" and swaps the switch image to match.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class BlockIdToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    BlockIdToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Turning on runs both fragment hooks, show then hide; turning off runs only the hide
        // hook.
        if (!fragment.blockIdEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.blockIdEnabled = true;
            // Set before putBoolean reads it, so the stored value is the new state.
            fragment.preferences.edit().putBoolean("blockid", fragment.blockIdEnabled).commit();
            fragment.blockIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.blockIdEnabled = false;
        fragment.preferences.edit().putBoolean("blockid", fragment.blockIdEnabled).commit();
        fragment.blockIdButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
