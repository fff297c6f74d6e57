/*
 * Appends the tapped key's tag to the dialpad's number field and plays the "hash" sound through
 * fragment.keypadPlayer.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Types "#" (the key's tag) with its key sound.
 */
class HashClickListener implements View.OnClickListener {
    final DialpadFragment fragment;

    HashClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The typed text comes from the view's tag, so the key needs a non-null tag in its layout.
        fragment.numberText.append(v.getTag().toString());
        fragment.playKeySound("hash", fragment.keypadPlayer);
    }
}
