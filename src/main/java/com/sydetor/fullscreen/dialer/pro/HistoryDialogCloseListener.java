/*
 * Close button of the call-details dialog; dismisses whatever dialog history.dialog holds when the
 * tap arrives.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class HistoryDialogCloseListener implements View.OnClickListener {
    /**
     * Used only to reach its history field.
     */
    final HistoryItemLongClickListener owner;

    HistoryDialogCloseListener(HistoryItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog is reached through the owner's history, so it must be set before any click
        // arrives.
        owner.history.dialog.dismiss();
    }
}
