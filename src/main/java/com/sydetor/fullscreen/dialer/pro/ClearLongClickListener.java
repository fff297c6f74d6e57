/*
 * Long-press handler on the dialpad's clear key.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Long-press on clear deletes the whole number.
 */
class ClearLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;

    ClearLongClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.numberText.setText("");
        // Returning true consumes the long press, so the short-click backspace does not also fire.
        return true;
    }
}
