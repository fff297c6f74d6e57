/*
 * Handles a dialog item click by tagging a stored call intent with the item index as its SIM slot
 * and then starting it through the fragment. The dialog's item order must therefore match the slot
 * order; for example, item 1 means slot 1.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog handler that applies the chosen SIM slot to a prepared intent and then starts it.
 */
class ContactDetailSimSelectListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;
    final Intent intent;

    ContactDetailSimSelectListener(ContactDetailFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list index of the chosen item is used as the slot number.
        new SimSlotHelper().applySimSlot(this.intent, which);
        // The same slot is also written under two extra keys before the intent is started.
        this.intent.putExtra("com.android.phone.extra.slot", which);
        this.intent.putExtra("simSlot", which);
        // The intent is started only after all three slot settings are in place.
        this.fragment.startActivity(this.intent);
    }
}
