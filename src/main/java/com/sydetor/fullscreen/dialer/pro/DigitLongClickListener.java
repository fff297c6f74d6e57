/*
 * Long-press handler for one dialpad key. On a key that shows its digit, it looks up "speeddial" +
 * digit in the fragment's settings and calls that number through the same path as the call button.
 * On a key with no number stored, it shows a toast instead.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.Toast;

/**
 * Speed dial: calls the number set for this digit in Settings > Speed dial.
 */
class DigitLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;
    final String digit;

    DigitLongClickListener(DialpadFragment fragment, String digit) {
        this.fragment = fragment;
        this.digit = digit;
    }

    @Override
    public boolean onLongClick(View v) {
        // A key showing an app icon has no speed dial.
        if (!"empty".equals(v.getTag())) {
            // Returns true in every branch, which consumes the long press, so no click follows it
            // and no digit is typed.
            return true;
        }
        // For key 2 the key is "speeddial2". An unset entry defaults to "", which takes the toast
        // branch.
        String number = fragment.settingsPrefs.getString("speeddial" + digit, "");
        if (number.length() > 0) {
            fragment.numberText.setText(number);
            // The number goes into the dial field first because the call button's listener places
            // its call from what that field holds.
            new CallClickListener(fragment).onClick(v);
        } else {
            Toast.makeText(fragment.getActivity(), "No speed dial number for " + digit, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
