/*
 * Per-row click handler that moves the shared call-log cursor to the tapped row, found by the
 * position tag on its item layout, and passes the number to ActivityHelper.openSms.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;
import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Message control of a call log row: opens the SMS app for the row's number.
 */
class RowSmsClickListener implements View.OnClickListener {
    final CallLogAdapter owner;
    final Cursor cursor;
    final CallLogViewHolder holder;

    RowSmsClickListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder) {
        this.owner = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        cursor.moveToPosition((Integer) holder.itemLayout.getTag());
        // A new helper is made on each tap, bound to the adapter's activity.
        new ActivityHelper(owner.activity).openSms(cursor.getString(cursor.getColumnIndex("number")));
    }
}
