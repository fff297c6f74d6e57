/*
 * Bound to one row's clear button. After the key is removed, showNumber finds nothing and shows
 * the empty hint. Clearing a digit that is already empty does the same.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Removes the number stored for one speed-dial digit.
 */
class SpeedDialClearClickListener implements View.OnClickListener {
    final SpeedDialActivity activity;
    final int digit;

    SpeedDialClearClickListener(SpeedDialActivity activity, int digit) {
        this.activity = activity;
        this.digit = digit;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.edit().remove("speeddial" + digit).commit();
        activity.showNumber(digit);
    }
}
