/*
 * Launches SpeedDialActivity from the settings fragment with the shared slide-left and hold
 * transition.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenSpeedDialClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenSpeedDialClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), SpeedDialActivity.class));
        // Must come right after startActivity to animate this launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
