/*
 * Launches SpeedDialForApps from the settings fragment with the shared slide-left and hold
 * transition.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenSpeedDialForAppsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenSpeedDialForAppsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), SpeedDialForApps.class));
        // Placed after startActivity, since the override applies to the launch just requested.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
