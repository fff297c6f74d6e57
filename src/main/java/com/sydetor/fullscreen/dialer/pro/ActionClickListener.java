package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;

    ActionClickListener(AddFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // All work happens in owner.refresh; this listener holds no state.
        owner.refresh();
    }
}
