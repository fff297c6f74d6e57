/*
 * Shows the sync information alert with an Ok button and the themed contact detail icon. Any info
 * dialog still showing is dismissed first so that only one is open. The new dialog is then kept in
 * infoDialog and infoDialogShown is set.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.view.View;

class SyncInfoClickListener implements View.OnClickListener {

    final SyncContactPhotos activity;

    SyncInfoClickListener(SyncContactPhotos activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
            android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(activity.getResources().getString(R.string.sync_info));
        builder.setPositiveButton("Ok", new DismissDialogListener(this));
        builder.setIcon(activity.themeManager.getDrawable("contactdetailicon", activity.themeResources));
        // An exception anywhere in this block is swallowed, and infoDialogShown is then left
        // unchanged.
        try {
            if (activity.infoDialog != null && activity.infoDialog.isShowing())
                activity.infoDialog.dismiss();
            activity.infoDialog = builder.show();
            activity.infoDialog.show();
            activity.infoDialogShown = true;
        } catch (Exception e) {
        }
    }
    
}
