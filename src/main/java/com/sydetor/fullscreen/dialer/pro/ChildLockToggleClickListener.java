/*
 * Flips Lockdetail's childLockEnabled field, saves it synchronously under "childlock" with commit,
 * then swaps the button image to match, so the field, the stored preference and the icon stay in
 * step.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Toggles childlock.
 */
class ChildLockToggleClickListener implements View.OnClickListener {
    final Lockdetail activity;

    ChildLockToggleClickListener(Lockdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.childLockEnabled = !activity.childLockEnabled;
        activity.preferences.edit().putBoolean("childlock", activity.childLockEnabled).commit();
        activity.childLockButton.setImageResource(activity.childLockEnabled ? R.drawable.button_on : R.drawable.button_off);
    }
}
