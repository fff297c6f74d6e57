package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Opens the ringtone picker for the added ringtone row.
 */
class ActionClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;

    ActionClickListener(AddFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // All work happens in owner.pickRingtone; this listener holds no state.
        owner.pickRingtone();
    }
}
