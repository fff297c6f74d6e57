/*
 * Cursor adapter for the recordings list. It reads columns by position, so the cursor must hold
 * _id, number, path and date in that order, as RecordingSaver.queryRecordings builds them.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * Rows of the recordings list: number and the recording's time and file name. The row's id is
 * the Integer tag of its number view, where RecordingItemClickListener reads it.
 */
class RecordingListAdapter extends CursorAdapter {
    RecordingListAdapter(ContactCallRecording recording, Cursor cursor) {
        // Flags 0 registers no content observer, so the list changes only when its cursor is
        // replaced.
        super(recording, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.call_recording_row, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView numberText = (TextView) view.findViewById(R.id.number);
        TextView dateText = (TextView) view.findViewById(R.id.recording_date);
        numberText.setText(cursor.getString(1));
        numberText.setTag(Integer.valueOf(cursor.getInt(0)));
        // The date column holds epoch milliseconds, shown as day, short month, year and 12-hour
        // time. It is followed by two spaces and only the file's base name from the stored path.
        dateText.setText(DateFormat.format("dd MMM yyyy, hh:mm a", cursor.getLong(3)) + "  "
                + new File(cursor.getString(2)).getName());
    }
}
