/*
 * Maps the chosen item of the photo-source dialog to AddNewContactActivity.launchCamera or
 * pickImage.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

/**
 * Starts the camera (item 0) or the gallery (item 1) for the contact photo.
 */
class ImageSourceListener implements DialogInterface.OnClickListener {
    final AddNewContactActivity activity;

    ImageSourceListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 or 1 does nothing.
        if (which == 0) {
            activity.launchCamera();
        } else if (which == 1) {
            activity.pickImage();
        }
    }
}
