/*
 * Toggles the call-received setting and keeps it consistent with the incoming-call setting on
 * SettingsFragment. Enabling it forces incoming on as well, writing both keys in one editor so
 * they land in a single commit; disabling it touches only "offoncallreceived".
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.SharedPreferences;
import android.view.View;

class CallReceivedToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    CallReceivedToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (!fragment.callReceivedEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.callReceivedEnabled = true;
            // Call received is only turned on together with incoming; the incoming listener keeps
            // the other direction by clearing this flag when incoming is turned off.
            fragment.incomingEnabled = true;
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putBoolean("offoncallreceived", fragment.callReceivedEnabled);
            editor.putBoolean("offonincoming", fragment.incomingEnabled);
            editor.commit();
            fragment.incomingCallButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            fragment.callReceivedButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
        } else {
            fragment.onHideHook();
            fragment.callReceivedEnabled = false;
            fragment.preferences.edit().putBoolean("offoncallreceived", fragment.callReceivedEnabled).commit();
            fragment.callReceivedButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
        }
    }
}
