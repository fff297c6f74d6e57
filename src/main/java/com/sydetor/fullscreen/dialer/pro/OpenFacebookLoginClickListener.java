/*
 * Starts the login activity named in the intent only when the fragment reports network access;
 * otherwise it shows a short toast asking the user to check the connection.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class OpenFacebookLoginClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenFacebookLoginClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The network check runs on every click; on success the early return skips the toast.
        if (fragment.isNetworkAvailable()) {
            fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), FacebookLoginClass.class));
            fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
            return;
        }
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
    }
}
