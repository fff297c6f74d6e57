/*
 * Forwards a tap on the history screen's add icon to owner.showAddContactDialog; all dialog work
 * stays in the activity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Add icon of the call history: asks whether to add the number to the contacts.
 */
class HistoryAddContactClickListener implements View.OnClickListener {
    /**
     * The history screen whose method is called; set once in the constructor.
     */
    final ViewAllCallHistory owner;

    HistoryAddContactClickListener(ViewAllCallHistory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showAddContactDialog();
    }
}
