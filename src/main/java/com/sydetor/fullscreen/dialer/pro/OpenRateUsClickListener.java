/*
 * Click handler for the settings row that opens the app's store page, guarded by the fragment's
 * network check.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.Toast;

/**
 * Opens this app's own store page when a network is available. Otherwise a short toast is shown.
 */
class OpenRateUsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenRateUsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checked first so the store page is never opened offline. The early return keeps the
        // toast from also showing.
        if (fragment.isNetworkAvailable()) {
            // Same page as the rate prompt's Rate button.
            Starting_Activity.openStorePage(fragment.getActivity());
            return;
        }
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
    }
}
