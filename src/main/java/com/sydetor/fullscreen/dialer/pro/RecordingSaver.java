/*
 * SQLite helper that owns a single recordings table. save stores a number with its separators
 * stripped, the file path and the current time, and queryRecordingById fetches one row.
 * queryRecordings scans all rows and copies those whose number loosely matches into an in-memory
 * cursor. deleteRecording reuses that match to delete the rows one id at a time. Callers must
 * close the cursors they get back.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;

/**
 * The call recordings database: one row per recorded call with the number, the file path and the
 * time it was saved.
 */
public class RecordingSaver extends SQLiteOpenHelper {
    public final String pathColumn = "path";

    public RecordingSaver(Context context) {
        super(context, "recordings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being reused, so an id tagged on a list row
        // never points at a newer recording.
        db.execSQL("CREATE TABLE recordings (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, path TEXT, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(String number, String path) {
        ContentValues values = new ContentValues();
        // Separators are stripped, so "555-1234" is stored as "5551234".
        values.put("number", PhoneNumberUtils.stripSeparators(number));
        values.put(pathColumn, path);
        values.put("date", System.currentTimeMillis());
        getWritableDatabase().insert("recordings", null, values);
    }

    public Cursor queryRecordingById(int id) {
        return getReadableDatabase().query("recordings", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Every recording of a number, newest first. Phone events may carry a country code that the
     * contact's number lacks, so numbers are matched with PhoneNumberUtils.compare, not equality.
     */
    public Cursor queryRecordings(String number) {
        Cursor all = getReadableDatabase().query("recordings", null, null, null, null, null, "date DESC");
        // Same column order as the table, which RecordingListAdapter reads by position.
        MatrixCursor matches = new MatrixCursor(new String[]{"_id", "number", pathColumn, "date"});
        while (all.moveToNext()) {
            String recorded = all.getString(all.getColumnIndex("number"));
            if (PhoneNumberUtils.compare(recorded, number)) {
                matches.addRow(new Object[]{all.getLong(all.getColumnIndex("_id")), recorded,
                        all.getString(all.getColumnIndex(pathColumn)), all.getLong(all.getColumnIndex("date"))});
            }
        }
        all.close();
        return matches;
    }

    public void deleteRecording(String number) {
        Cursor matches = queryRecordings(number);
        while (matches.moveToNext()) {
            // matches.getString(0) is the copied row's _id, read as text for the where argument.
            getWritableDatabase().delete("recordings", "_id = ?", new String[]{matches.getString(0)});
        }
        matches.close();
    }
}
