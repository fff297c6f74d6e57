/*
 * Launches Lockdetail from the settings fragment and animates it in from the side while holding
 * the current screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenLockDetailClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenLockDetailClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), Lockdetail.class));
        // Must run after startActivity to affect this launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
