/*
 * Positive button of the stop question that SyncContactPhotos.onBackPressed shows during a running
 * sync: it ends the sync and leaves the sync screen for Starting_Activity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

class StopSyncConfirmListener implements DialogInterface.OnClickListener {

    final SyncContactPhotos activity;

    StopSyncConfirmListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    /**
     * Returns to Starting_Activity. CLEAR_TOP closes the activities above an existing instance of
     * it.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), Starting_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Must be cleared so that SyncNextPhotoRunnable stops posting further steps.
        activity.continueSync = false;
        activity.startActivity(intent);
        // Must follow startActivity, so the sync screen leaves with the hold and myslideoutright
        // animations instead of the default transition.
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        dialog.dismiss();
    }
    
}
