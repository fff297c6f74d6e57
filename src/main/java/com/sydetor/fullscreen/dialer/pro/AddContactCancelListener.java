/*
 * Dialog button handler that only cancels its own dialog; the activity passed in is stored but
 * never read here.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;

class AddContactCancelListener implements DialogInterface.OnClickListener {

    final AddNewContactActivity activity;

    AddContactCancelListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
