/*
 * Per-row click handler that moves the shared call-log cursor to the tapped row and copies its
 * fields into string extras for CalllogDetailActivity. Date, time, type label and duration are
 * formatted here, so the detail screen only displays them.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Detail control of a call log row: opens CalllogDetailActivity with the row's call.
 */
class RowDetailClickListener implements View.OnClickListener {
    final CallLogAdapter owner;
    final Cursor cursor;
    final CallLogViewHolder holder;

    RowDetailClickListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder) {
        this.owner = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The Integer tag on itemLayout is the row position. Without this move, the fields would
        // come from whichever row the cursor last visited.
        cursor.moveToPosition((Integer) holder.itemLayout.getTag());
        String name = cursor.getString(cursor.getColumnIndex("name"));
        Date date = new Date(cursor.getLong(cursor.getColumnIndex("date")));
        Intent intent = new Intent(owner.activity, CalllogDetailActivity.class);
        intent.putExtra("con_id", cursor.getString(cursor.getColumnIndex("_id")));
        // The detail screen compares the name with "Unknown" to offer adding the number, so it must
        // never be null.
        intent.putExtra("name", name != null ? name : "Unknown");
        intent.putExtra("number", cursor.getString(cursor.getColumnIndex("number")));
        // Date and time use the device locale; in English, for example, a call at 15:05 gives
        // "03:05 PM" as the time.
        intent.putExtra("conConnectDate", new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date));
        intent.putExtra("conConnectTime", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
        intent.putExtra("calltype", CallLogAdapter.callTypeLabel(cursor.getInt(cursor.getColumnIndex("type"))));
        intent.putExtra("call_dur", CallLogAdapter.formatDuration(cursor.getLong(cursor.getColumnIndex("duration"))));
        owner.activity.startActivity(intent);
        // The detail screen slides in from the side while the list holds.
        owner.activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
