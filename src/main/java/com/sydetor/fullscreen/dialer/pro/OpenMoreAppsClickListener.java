/*
 * Opens MoreApps only when the fragment reports network access, with the usual slide-left
 * transition; without a connection it only shows a short toast.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OpenMoreAppsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenMoreAppsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), MoreApps.class));
            fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
            return;
        }
        // Reached only when isNetworkAvailable() returned false; no activity is started.
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
    }
}
