/*
 * Per-row click handler that moves the shared call-log cursor to the row stored in the item
 * layout's tag, then hands that row's number to the adapter's dialNumber.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;
import android.view.View;

/**
 * Call control of a call log row: calls the row's number back.
 */
class RowCallClickListener implements View.OnClickListener {
    final CallLogAdapter owner;
    final Cursor cursor;
    final CallLogViewHolder holder;

    RowCallClickListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder) {
        this.owner = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        cursor.moveToPosition((Integer) holder.itemLayout.getTag());
        owner.dialNumber(cursor.getString(cursor.getColumnIndex("number")));
    }
}
