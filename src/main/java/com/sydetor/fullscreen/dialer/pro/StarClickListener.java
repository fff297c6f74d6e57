/*
 * Appends the tapped view's tag to the fragment's numberText, so the typed text comes from the
 * layout. It then plays the "star" sound through the fragment's keypadPlayer.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Types "*" (the key's tag) with its key sound.
 */
class StarClickListener implements View.OnClickListener {
    final DialpadFragment fragment;

    StarClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.numberText.append(v.getTag().toString());
        fragment.playKeySound("star", fragment.keypadPlayer);
    }
}
