/*
 * Routes a tap through the sync activity's onBackPressed, so closing follows the same path as the
 * back key.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class CloseSyncClickListener implements View.OnClickListener {

    final SyncContactPhotos activity;

    CloseSyncClickListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
    
}
