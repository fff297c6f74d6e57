/*
 * Launches Icon_Create from the settings fragment with the shared slide-left and hold transition.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenIconCreateClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenIconCreateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), Icon_Create.class));
        // Placed after startActivity so the animation applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
