/*
 * Toggles incoming-call handling on SettingsFragment and keeps the call-received setting dependent
 * on it. Each branch groups its preference writes in one editor and a single commit, so the
 * related keys are saved together.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.SharedPreferences;
import android.view.View;

class IncomingToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    IncomingToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.incomingEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.incomingEnabled = true;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offonincoming", fragment.incomingEnabled);
            // Enabling incoming always stores "real_id_service" as false; no field on the fragment
            // changes for that key.
            editor.putBoolean("real_id_service", false);
            editor.commit();
            fragment.incomingCallButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
        } else {
            fragment.onHideHook();
            fragment.incomingEnabled = false;
            // Turning incoming off also clears call received, since the call-received listener
            // only enables it together with incoming. Example: both on, one click here, both keys
            // become false and both buttons show "button_off".
            fragment.callReceivedEnabled = false;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offonincoming", fragment.incomingEnabled);
            editor.putBoolean("offoncallreceived", fragment.callReceivedEnabled);
            editor.commit();
            fragment.incomingCallButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
            fragment.callReceivedButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
        }
    }
}
