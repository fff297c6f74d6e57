/*
 * Tapping anywhere on a row starts the picker. The picker is limited to phone rows of the contacts
 * provider, so the returned URI points at a phone entry whose NUMBER column
 * SpeedDialActivity.onActivityResult reads.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the contacts app to pick a phone number for one speed-dial digit.
 */
class SpeedDialPickClickListener implements View.OnClickListener {
    final SpeedDialActivity activity;
    final int digit;

    SpeedDialPickClickListener(SpeedDialActivity activity, int digit) {
        this.activity = activity;
        this.digit = digit;
    }

    @Override
    public void onClick(View v) {
        // The digit travels as the request code, so onActivityResult knows which key to store.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), digit);
    }
}
