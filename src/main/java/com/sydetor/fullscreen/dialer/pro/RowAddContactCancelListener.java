/*
 * Negative-button handler of the call log's add-contact question. It keeps the adapter reference
 * but uses only the dialog.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

/**
 * Only closes the dialog; no adapter state changes.
 */
class RowAddContactCancelListener implements DialogInterface.OnClickListener {
    final CallLogAdapter owner;

    RowAddContactCancelListener(CallLogAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
