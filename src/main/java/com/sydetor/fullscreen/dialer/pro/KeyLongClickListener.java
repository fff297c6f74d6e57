/*
 * Long-click handler for dialpad keys that takes no action of its own.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Long-press on a key that has no long-press action; it leaves the press to the click.
 */
class KeyLongClickListener implements View.OnLongClickListener {
    final DialpadFragment fragment;

    KeyLongClickListener(DialpadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // false leaves the event unconsumed, so the key's normal click still fires when it is
        // released.
        return false;
    }
}
