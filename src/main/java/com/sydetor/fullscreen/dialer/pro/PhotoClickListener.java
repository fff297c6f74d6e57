/*
 * Click handler for the contact photo on the add-contact screen. It only shows the activity's
 * prebuilt image dialog.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Opens the camera-or-gallery choice for the contact photo.
 */
class PhotoClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    PhotoClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageDialog.show();
    }
}
