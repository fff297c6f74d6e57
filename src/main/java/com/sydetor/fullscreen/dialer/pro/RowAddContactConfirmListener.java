/*
 * Positive-button handler of the add-contact question. It closes the dialog and starts
 * AddNewContactActivity with the row's number in the "number" extra.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.Intent;

class RowAddContactConfirmListener implements DialogInterface.OnClickListener {
    final CallLogAdapter owner;
    final String number;

    /**
     * Opens the add-contact screen prefilled with this number. Concatenation turns a null number
     * into the text "null".
     */
    RowAddContactConfirmListener(CallLogAdapter adapter, String number) {
        this.owner = adapter;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new screen starts, so it is not left showing behind
        // it.
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, AddNewContactActivity.class);
        intent.putExtra("number", "" + number);
        owner.activity.startActivity(intent);
    }
}
