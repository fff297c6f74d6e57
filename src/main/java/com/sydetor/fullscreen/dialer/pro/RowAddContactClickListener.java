/*
 * Click handler made for each call-log row. It reads the row's number from the shared cursor and
 * shows a yes/no dialog whose buttons are the confirm and cancel listeners.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

/**
 * Photo of a row whose number has no saved name: asks whether to add the number to the contacts.
 */
class RowAddContactClickListener implements View.OnClickListener {
    final CallLogAdapter owner;
    final Cursor cursor;
    final CallLogViewHolder holder;

    RowAddContactClickListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder) {
        this.owner = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row position is the Integer tag on the holder's item layout. The cursor is moved
        // there because the adapter's shared cursor may sit on any row by the time of the click.
        cursor.moveToPosition((Integer) holder.itemLayout.getTag());
        String number = cursor.getString(cursor.getColumnIndex("number"));
        new AlertDialog.Builder(owner.activity)
                .setTitle(number)
                .setMessage(R.string.recents_add_contact_question)
                .setPositiveButton(R.string.recents_add, new RowAddContactConfirmListener(owner, number))
                .setNegativeButton(R.string.cancel_text, new RowAddContactCancelListener(owner))
                .show();
    }
}
