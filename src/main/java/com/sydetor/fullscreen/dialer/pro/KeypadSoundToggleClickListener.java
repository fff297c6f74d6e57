/*
 * Flips keypadSoundEnabled on SettingsFragment, saves it under "keypadsound" and swaps the switch
 * image; both directions run only the fragment's hide hook before the change.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class KeypadSoundToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    KeypadSoundToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.keypadSoundEnabled) {
            fragment.onHideHook();
            // The flag is updated before putBoolean so the saved value is the new state, and the
            // early return stops the disabling branch from running afterwards.
            fragment.keypadSoundEnabled = true;
            fragment.preferences.edit().putBoolean("keypadsound", fragment.keypadSoundEnabled).commit();
            fragment.keypadSoundButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.keypadSoundEnabled = false;
        fragment.preferences.edit().putBoolean("keypadsound", fragment.keypadSoundEnabled).commit();
        fragment.keypadSoundButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
