/*
 * Binds each call-log cursor row from ViewAllCallHistory to a history row view. It reads only
 * type, date and duration. The label and duration come from CallLogAdapter's shared helpers, so
 * the screens describe calls the same way. The date is formatted in the default locale and
 * includes the year. The icon covers only outgoing and missed; every other type, rejected
 * included, gets the incoming icon while its label reads "Other".
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of ViewAllCallHistory: type, date and time, duration of one call.
 */
class CallHistoryAdapter extends CursorAdapter {
    final ViewAllCallHistory history;

    CallHistoryAdapter(ViewAllCallHistory history, Cursor cursor) {
        super(history, cursor, 0);
        this.history = history;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.calllog_history_row, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Column indexes are looked up on every bind, so the cursor must contain these columns;
        // for a missing one getColumnIndex returns -1 and the read fails.
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        ((ImageView) view.findViewById(R.id.history_row_icon)).setImageResource(type == CallLog.Calls.OUTGOING_TYPE ? android.R.drawable.sym_call_outgoing
                : type == CallLog.Calls.MISSED_TYPE ? android.R.drawable.sym_call_missed : android.R.drawable.sym_call_incoming);
        ((TextView) view.findViewById(R.id.history_row_type)).setText(CallLogAdapter.callTypeLabel(type));
        ((TextView) view.findViewById(R.id.history_row_date)).setText(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
                .format(new Date(cursor.getLong(cursor.getColumnIndex("date")))));
        ((TextView) view.findViewById(R.id.history_row_duration)).setText(CallLogAdapter.formatDuration(cursor.getLong(cursor.getColumnIndex("duration"))));
    }
}
