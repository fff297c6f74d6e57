/*
 * Dialog handler that tags the call log's prepared call intent with the picked SIM slot and then
 * starts it from the adapter's activity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The dialog's chosen index is used as the SIM slot. It is written under several extra keys before
 * the call intent starts.
 */
class RecentsSimSlotListener implements DialogInterface.OnClickListener {
    final CallLogAdapter owner;
    final Intent intent;

    RecentsSimSlotListener(CallLogAdapter adapter, Intent intent) {
        this.owner = adapter;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the picked list position, for example 1 for the second entry, and is passed on
        // unchanged as the slot number.
        new SimSlotHelper().applySimSlot(intent, which);
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        owner.activity.startActivity(intent);
    }
}
