/*
 * Builds a call report for one number. onCreate titles the screen with the name extra, falling
 * back to the number. It then queries the call log for rows whose number equals the extra exactly,
 * and sums counts and durations per call type in small arrays. Finally it writes four lines
 * through string resources and CallLogAdapter.formatDuration.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Call-log analysis of the number in the "number" extra: how many incoming, outgoing and missed
 * calls it has, and how long they lasted.
 */
public class ReportForContactLog extends AppCompatActivity {
    TextView titleText;
    TextView incomingText;
    TextView outgoingText;
    TextView missedText;
    TextView totalText;
    LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllog_report);
        // Callers put the collapsing toolbar's title, a CharSequence.
        CharSequence name = getIntent().getCharSequenceExtra("name");
        String number = getIntent().getStringExtra("number");
        titleText = (TextView) findViewById(R.id.report_title);
        titleText.setText(name != null ? name : number);
        ((TextView) findViewById(R.id.report_number)).setText(number);
        incomingText = (TextView) findViewById(R.id.report_incoming);
        outgoingText = (TextView) findViewById(R.id.report_outgoing);
        missedText = (TextView) findViewById(R.id.report_missed);
        totalText = (TextView) findViewById(R.id.report_total);
        backLayout = (LinearLayout) findViewById(R.id.report_back);
        backLayout.setOnClickListener(new ReportBackClickListener(this));

        // Index 1 incoming, 2 outgoing, 3 missed, as CallLog.Calls numbers the types.
        int[] counts = new int[4];
        // Durations are in seconds per type, summed as long.
        long[] seconds = new long[4];
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.TYPE, CallLog.Calls.DURATION },
                "number=?", new String[] { String.valueOf(number) }, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int type = cursor.getInt(0);
                // Other types, such as voicemail or rejected, fall outside 1 to 3 and are skipped,
                // which also keeps the index inside the arrays.
                if (type >= CallLog.Calls.INCOMING_TYPE && type <= CallLog.Calls.MISSED_TYPE) {
                    counts[type]++;
                    seconds[type] += cursor.getLong(1);
                }
            }
            cursor.close();
        }
        incomingText.setText(getString(R.string.recents_report_line, counts[1], CallLogAdapter.formatDuration(seconds[1])));
        outgoingText.setText(getString(R.string.recents_report_line, counts[2], CallLogAdapter.formatDuration(seconds[2])));
        // Missed calls show a count only; their duration is still added into the total below.
        missedText.setText(getString(R.string.recents_report_count, counts[3]));
        // The total sums the three kept types. For example, 2 incoming calls of 60 s in all plus 1
        // outgoing call of 30 s give 3 calls and 90 s.
        totalText.setText(getString(R.string.recents_report_line, counts[1] + counts[2] + counts[3], CallLogAdapter.formatDuration(seconds[1] + seconds[2] + seconds[3])));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
