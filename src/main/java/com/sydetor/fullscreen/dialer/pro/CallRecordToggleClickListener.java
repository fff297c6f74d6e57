/*
 * Flips callRecordEnabled on SettingsFragment, saves it under "callRecord" and shows the matching
 * on or off switch image; unlike most toggles here it calls neither fragment hook.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class CallRecordToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    CallRecordToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.callRecordEnabled) {
            // Flag first, then commit, then image, so the saved value and the icon both reflect
            // the new state.
            fragment.callRecordEnabled = true;
            fragment.preferences.edit().putBoolean("callRecord", fragment.callRecordEnabled).commit();
            fragment.recordButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.callRecordEnabled = false;
        fragment.preferences.edit().putBoolean("callRecord", fragment.callRecordEnabled).commit();
        fragment.recordButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
