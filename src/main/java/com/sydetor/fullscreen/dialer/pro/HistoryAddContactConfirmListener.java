/*
 * Positive button of the add-contact question: closes the dialog and opens AddNewContactActivity
 * with the number in the "number" extra.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * number is fixed when the listener is built, so the form gets the number from that moment, not a
 * later one.
 */
class HistoryAddContactConfirmListener implements DialogInterface.OnClickListener {
    final ViewAllCallHistory history;
    final String number;

    HistoryAddContactConfirmListener(ViewAllCallHistory history, String number) {
        this.history = history;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so it is gone before the contact form opens.
        dialog.dismiss();
        // Explicit intent with the history activity as context, so the form opens on top of the
        // history screen.
        Intent intent = new Intent(history, AddNewContactActivity.class);
        // Concatenation yields a String, so a null number arrives as the text "null".
        intent.putExtra("number", "" + number);
        history.startActivity(intent);
    }
}
