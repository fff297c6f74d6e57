/*
 * Click listener that does nothing; it keeps a SettingsFragment reference but does not use it on
 * click.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    NoOpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
    }
}
