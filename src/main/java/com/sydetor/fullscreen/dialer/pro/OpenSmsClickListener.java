/*
 * Launches SmsActivity from the settings fragment, animates it in, then runs the fragment's show
 * hook and hide hook in that order.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenSmsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenSmsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), SmsActivity.class));
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // Same hook order as the toggles' enable branches: show first, then hide.
        fragment.onShowHook();
        fragment.onHideHook();
    }
}
