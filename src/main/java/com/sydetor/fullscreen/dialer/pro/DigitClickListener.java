/*
 * Click handler for one dialpad key, holding that key's index and digit. The view's tag selects
 * between two modes: an "empty" tag types the digit, records the key and plays its tone; any other
 * tag is passed as an app name to launchApp.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Types the key's digit, or opens the app whose icon the key shows after a T9 pick.
 */
class DigitClickListener implements View.OnClickListener {
    final DialpadFragment fragment;
    final int index;
    final String digit;

    DigitClickListener(DialpadFragment fragment, int index, String digit) {
        this.fragment = fragment;
        this.index = index;
        this.digit = digit;
    }

    @Override
    public void onClick(View v) {
        // "empty" marks a key showing its digit; any other tag names the app on it.
        if ("empty".equals(v.getTag())) {
            fragment.numberText.append(digit);
            // Stores this key's index, not its digit, in the fragment's lastKey.
            fragment.lastKey = index;
            fragment.playKeySound(digit, fragment.keypadPlayer);
        } else {
            // The tag is read at click time, so the app opened is whichever one is on the key at
            // that moment.
            fragment.launchApp(v.getTag().toString());
        }
    }
}
