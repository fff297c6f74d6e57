/*
 * Ok-button handler for the sync info dialog that only dismisses it. The stored parent listener is
 * never read.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SyncInfoClickListener parentListener;

    DismissDialogListener(SyncInfoClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
