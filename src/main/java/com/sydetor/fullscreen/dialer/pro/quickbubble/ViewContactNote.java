/*
 * onCreate builds one editable row per distinct number from the intent, filled from the
 * "contact_notes" preferences, and records each row's key and EditText in two lists at the same
 * index. saveNotes, called from NoteSaveClickListener, walks those lists and writes every note
 * back. onBackPressed, used by both listeners, closes with a slide-out animation.
 */
package com.sydetor.fullscreen.dialer.pro.quickbubble;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydetor.fullscreen.dialer.pro.R;

import java.util.ArrayList;

/**
 * Shows and edits the notes kept for a contact's numbers. Notes live in "contact_notes", one per
 * number with separators stripped, so every screen showing the same number finds the same note.
 */
public class ViewContactNote extends Activity {

    LinearLayout noteRows;
    TextView saveText;
    LinearLayout backLayout;
    SharedPreferences notes;
    /**
     * noteKeys.get(i) is the preference key of noteFields.get(i); both lists grow only together,
     * in onCreate.
     */
    ArrayList<String> noteKeys = new ArrayList<String>();
    ArrayList<EditText> noteFields = new ArrayList<EditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_note);
        noteRows = (LinearLayout) findViewById(R.id.note_rows);
        saveText = (TextView) findViewById(R.id.note_save);
        backLayout = (LinearLayout) findViewById(R.id.note_back);
        notes = getSharedPreferences("contact_notes", Context.MODE_PRIVATE);

        // The intent must carry a "numbers" bundle holding an "all_number" string list; without it
        // this line throws.
        ArrayList<String> numbers = getIntent().getBundleExtra("numbers").getStringArrayList("all_number");
        for (String number : numbers) {
            String key = PhoneNumberUtils.stripSeparators(number);
            // Numbers that strip to the same key, such as "555-0101" and "5550101", get a single
            // row showing the first form.
            if (noteKeys.contains(key))
                continue;
            View row = LayoutInflater.from(this).inflate(R.layout.contact_note_row, noteRows, false);
            ((TextView) row.findViewById(R.id.note_number)).setText(number);
            EditText noteField = (EditText) row.findViewById(R.id.note_text);
            // A number with no saved note starts empty.
            noteField.setText(notes.getString(key, ""));
            noteRows.addView(row);
            noteKeys.add(key);
            noteFields.add(noteField);
        }
        saveText.setOnClickListener(new NoteSaveClickListener(this));
        backLayout.setOnClickListener(new NoteBackClickListener(this));
    }

    /** An emptied note is removed rather than stored as "". */
    void saveNotes() {
        SharedPreferences.Editor editor = notes.edit();
        for (int i = 0; i < noteKeys.size(); i++) {
            String text = noteFields.get(i).getText().toString().trim();
            // Trimmed first, so a note of only spaces is removed too.
            if (text.equals(""))
                editor.remove(noteKeys.get(i));
            else
                editor.putString(noteKeys.get(i), text);
        }
        // commit writes synchronously, before the screen closes.
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
