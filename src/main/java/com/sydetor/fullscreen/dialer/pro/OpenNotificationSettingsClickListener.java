/*
 * Opens the system notification-listener settings through an implicit action string, then applies
 * the same slide-left and hold animation.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;

class OpenNotificationSettingsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenNotificationSettingsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // No context is needed because the system resolves the action to its settings screen.
        fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
