/*
 * Backspace key for DialpadFragment's numberText.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Deletes the last character of the number.
 */
class ClearClickListener implements View.OnClickListener {
    final DialpadFragment fragment;

    ClearClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CharSequence number = fragment.numberText.getText();
        // An empty field is left alone, because subSequence(0, -1) would throw; for example, "123"
        // becomes "12".
        if (number.length() > 0) {
            fragment.numberText.setText(number.subSequence(0, number.length() - 1).toString());
        }
    }
}
