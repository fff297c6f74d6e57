/*
 * Exports the call log as a CSV file and offers it to a share target. It queries five call-log
 * columns sorted by date, newest first, and writes a header row, then one CRLF-terminated row per
 * call. Name and number pass through csvField, the type code becomes a label, the date becomes a
 * formatted timestamp and the duration is written as stored. After the writer closes, the file is
 * sent with ACTION_SEND. If writing fails, a toast names the path instead. The cursor is closed
 * after the try in both cases, and the activity then finishes.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the whole call log, newest first, to call_history.csv in the app's external files
 * directory, offers it to any app through ACTION_SEND and closes.
 */
public class CreateCallHistoryCSV extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File csvFile = new File(getExternalFilesDir(null), "call_history.csv");
        // The sort string uses the raw "date" column name. The query may return null, which the
        // loop condition below treats as an empty log.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION },
                null, null, "date DESC");
        try {
            FileWriter writer = new FileWriter(csvFile);
            // Locale.US keeps digits and separators in ASCII whatever the device language. Times
            // are rendered in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // RFC 4180 lines end in CRLF.
            writer.write("Name,Number,Type,Date,Duration (s)\r\n");
            // Column indexes follow the projection order: 0 name, 1 number, 2 type, 3 date in
            // epoch milliseconds, 4 duration. Reordering the projection would shift every field.
            while (cursor != null && cursor.moveToNext()) {
                // A call from an unsaved number has a null cached name, which csvField turns into
                // an empty first column, so the row begins with a comma.
                writer.write(csvField(cursor.getString(0)) + "," + csvField(cursor.getString(1)) + ","
                        + CallLogAdapter.callTypeLabel(cursor.getInt(2)) + "," + dateFormat.format(new Date(cursor.getLong(3))) + ","
                        + cursor.getLong(4) + "\r\n");
            }
            writer.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/csv");
            // A file:// Uri is allowed while targetSdk stays below 24, as for the vCard share.
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + csvFile));
            startActivity(share);
        }
        catch (IOException e) {
            Toast.makeText(this, "Could not write " + csvFile, Toast.LENGTH_SHORT).show();
        }
        // Placed after the try so the cursor is also released when an IOException skips the rest
        // of the block.
        if (cursor != null) {
            cursor.close();
        }
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    /**
     * Quotes a field that holds a comma, a quote or a line break, doubling its quotes, so names
     * like "Lee, Ann" stay one column. A missing value is empty.
     */
    static String csvField(String value) {
        // A null value, such as a missing cached name, gives an empty field, so the column count
        // of the row stays the same.
        if (value == null) {
            return "";
        }
        // For example, Ann "Jr" contains a quote and becomes "Ann ""Jr""", and a value with a line
        // break is wrapped in quotes so the row does not split.
        if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        // Plain values such as 12345 pass through unchanged.
        return value;
    }
}
