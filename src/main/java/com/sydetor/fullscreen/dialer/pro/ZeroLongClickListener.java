/*
 * Long-press handler for the 0 key. Returning true marks the press as consumed, so the ordinary
 * click does not also type a 0.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Long-press on 0 types the international prefix "+".
 */
class ZeroLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;

    ZeroLongClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.numberText.append("+");
        return true;
    }
}
