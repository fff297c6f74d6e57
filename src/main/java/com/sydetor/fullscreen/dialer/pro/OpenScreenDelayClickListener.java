/*
 * Launches ScreenDelayActivity from the settings fragment with the shared slide-left and hold
 * transition.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenScreenDelayClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenScreenDelayClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), ScreenDelayActivity.class));
        // Follows startActivity so the animation is tied to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
