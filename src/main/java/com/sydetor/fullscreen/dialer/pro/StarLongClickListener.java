/*
 * Bound to the star key's long press in DialpadFragment, appending to the same numberText as the
 * short tap.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Long-press on "*" types a pause ",", after which the dialler sends the rest as tones.
 */
class StarLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;

    StarLongClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.numberText.append(",");
        // Returning true consumes the long press, so the short-click listener does not also append
        // "*".
        return true;
    }
}
