/*
 * Serves as the item listener of the "Select SIM" list that SimSlotHelper.dial shows. The tapped
 * item's index is written as the slot before the prepared intent is started.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Select SIM" item: places the prepared call on the chosen slot.
 */
class SimSelectListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final Intent intent;

    SimSelectListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item index is the zero-based slot.
        new SimSlotHelper().applySimSlot(intent, which);
        // The same two extras dial writes for a fixed slot, so both paths hand the phone app the
        // same set. For example, tapping "SIM 2" gives which = 1 everywhere.
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        activity.startActivity(intent);
    }
}
