/*
 * Opens the app's store listing with an implicit view intent when the fragment reports network
 * access, otherwise shows a short toast about the connection.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenStoreLinkClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenStoreLinkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isNetworkAvailable()) {
            // No transition override here: the system resolves the target from the URL.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.caller.screen.sprite.coc.paid")));
            return;
        }
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
    }
}
