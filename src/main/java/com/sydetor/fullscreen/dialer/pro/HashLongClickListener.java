/*
 * Handles a long press on the dialpad's hash key by appending a semicolon to fragment.numberText.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Long-press on "#" types a wait ";", where the dialler asks before sending the rest as tones.
 */
class HashLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;

    HashLongClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.numberText.append(";");
        // Returning true consumes the press, so the key's click does not also append its tag.
        return true;
    }
}
