/*
 * Flips outgoingEnabled on SettingsFragment, saves it under "offonoutgoing" and swaps the
 * outgoing-call switch image; it has no link to the incoming or call-received settings.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class OutgoingToggleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OutgoingToggleClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Enabling runs the show hook then the hide hook; disabling runs only the hide hook. The
        // field is set before putBoolean reads it.
        if (!fragment.outgoingEnabled) {
            fragment.onShowHook();
            fragment.onHideHook();
            fragment.outgoingEnabled = true;
            fragment.preferences.edit().putBoolean("offonoutgoing", fragment.outgoingEnabled).commit();
            fragment.outgoingCallButton.setImageDrawable(fragment.themeHelper.getDrawable("button_on", fragment.themeResources));
            return;
        }
        fragment.onHideHook();
        fragment.outgoingEnabled = false;
        fragment.preferences.edit().putBoolean("offonoutgoing", fragment.outgoingEnabled).commit();
        fragment.outgoingCallButton.setImageDrawable(fragment.themeHelper.getDrawable("button_off", fragment.themeResources));
    }
}
