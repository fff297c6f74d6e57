/*
 * Launches CreateAllContactVcf from the settings fragment with the shared slide-left and hold
 * transition.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenContactVcfClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenContactVcfClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The application context only resolves the target class; the fragment itself starts the
        // activity.
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), CreateAllContactVcf.class));
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
