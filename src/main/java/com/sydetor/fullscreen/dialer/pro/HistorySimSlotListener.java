/*
 * Takes the index of the tapped SIM choice as the slot, writes it into the prepared call intent
 * and starts it from the history screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the prepared call intent on the SIM slot chosen in a dialog.
 */
class HistorySimSlotListener implements DialogInterface.OnClickListener {
    final ViewAllCallHistory history;
    /**
     * The same object is changed on every tap, so a later tap overwrites the slot extras.
     */
    final Intent intent;

    HistorySimSlotListener(ViewAllCallHistory history, Intent intent) {
        this.history = history;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the 0-based list index and is used directly as the slot number.
        new SimSlotHelper().applySimSlot(intent, which);
        // These are written after applySimSlot, so both keys hold which no matter what it put
        // under them.
        intent.putExtra("com.android.phone.extra.slot", which);
        intent.putExtra("simSlot", which);
        history.startActivity(intent);
    }
}
