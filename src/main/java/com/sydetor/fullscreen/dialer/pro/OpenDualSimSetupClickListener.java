/*
 * Launches DualSimSetupActivity from the settings fragment, then sets the slide-left entrance with
 * the current screen held.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenDualSimSetupClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenDualSimSetupClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), DualSimSetupActivity.class));
        // The override only affects the launch just made, so it stays after startActivity.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
