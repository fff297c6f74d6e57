/*
 * Builds a recordings list for the numbers passed in the "numbers" Bundle. loadRecordings queries
 * RecordingSaver once per number and merges the rows into one MatrixCursor, which
 * RecordingListAdapter shows. Item taps, the delete text and the back arrow each go to a listener
 * class that works on this activity's fields. The RecordingSaver is opened in onCreate and closed
 * in onDestroy, so no listener may use it after that.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the call recordings of a contact's numbers: a tap plays one, Remove deletes them all
 * (with their files when "Remove with Data" is ticked).
 */
public class ContactCallRecording extends Activity {
    RecordingSaver recordingDb;
    ListView recordingList;
    View emptyView;
    TextView deleteButton;
    ImageView backButton;
    /** The contact's numbers, separators stripped, from the "numbers" Bundle's "all_number". */
    List<String> numbers;
    /**
     * Starts false each time the screen opens.
     */
    boolean removeWithData = false;
    ViewGroup.LayoutParams layoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_recordings);

        recordingDb = new RecordingSaver(this);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recordingList = (ListView) findViewById(R.id.recordings_list);
        emptyView = findViewById(R.id.recordings_empty);
        deleteButton = (TextView) findViewById(R.id.recordings_delete);
        backButton = (ImageView) findViewById(R.id.recordings_back);

        // Throws if the intent has no "numbers" Bundle; both click listeners in this document
        // always supply one.
        numbers = getIntent().getBundleExtra("numbers").getStringArrayList("all_number");

        Cursor recordings = loadRecordings();
        // With no rows, no adapter is set and the empty view is shown instead; the three listeners
        // are still attached.
        if (recordings.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recordingList.setAdapter(new RecordingListAdapter(this, recordings));
        }
        recordingList.setOnItemClickListener(new RecordingItemClickListener(this));
        deleteButton.setOnClickListener(new RecordingDeleteClickListener(this));
        backButton.setOnClickListener(new RecordingBackClickListener(this));
    }

    /** Rows of every selected number; a recording matching two of the numbers is listed once. */
    Cursor loadRecordings() {
        // The inner loop copies columns 0 to 3 of each query in this order, so queryRecordings
        // must return id, number, path and date as its first four columns.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "number", recordingDb.pathColumn, "date"});
        Set<Long> listed = new HashSet<Long>();
        for (String number : numbers) {
            Cursor cur = recordingDb.queryRecordings(number);
            while (cur.moveToNext()) {
                // HashSet.add returns false for an id already seen, so if the queries for two
                // numbers both return id 7, the second copy is skipped.
                if (listed.add(cur.getLong(0))) {
                    rows.addRow(new Object[]{cur.getLong(0), cur.getString(1), cur.getString(2), cur.getLong(3)});
                }
            }
            cur.close();
        }
        return rows;
    }

    int dpToPx(int dp) {
        // Converts density-independent pixels to pixels; for example, 16 dp on a density-2.0
        // screen gives 32.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        recordingDb.close();
        super.onDestroy();
    }
}
