/*
 * Opens the About screen from the settings fragment with a slide-left entrance over a held
 * outgoing screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenAboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), About.class));
        // Called right after startActivity so it applies to that launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
