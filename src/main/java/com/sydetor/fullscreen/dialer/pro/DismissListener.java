/*
 * Dialog button handler that only dismisses the dialog it was pressed in. The stored activity is
 * never read.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final SyncContactPhotos activity;

    DismissListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
