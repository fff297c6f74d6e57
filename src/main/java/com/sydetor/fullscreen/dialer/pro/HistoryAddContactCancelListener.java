/*
 * Negative button of the call history's add-contact dialog.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

/**
 * The which argument is ignored; any tap on this button closes the dialog.
 */
class HistoryAddContactCancelListener implements DialogInterface.OnClickListener {
    final ViewAllCallHistory history;

    HistoryAddContactCancelListener(ViewAllCallHistory history) {
        this.history = history;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. Nothing is saved or started.
        dialog.dismiss();
    }
}
