/*
 * Launches Readme from the settings fragment with the slide-left transition, then runs the
 * fragment's show hook followed by its hide hook.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenReadmeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenReadmeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity().getApplicationContext(), Readme.class));
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // The hooks run after the launch call, while startActivity only queues the new screen.
        fragment.onShowHook();
        fragment.onHideHook();
    }
}
