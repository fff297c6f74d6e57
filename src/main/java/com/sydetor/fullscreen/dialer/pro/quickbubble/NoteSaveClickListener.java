/*
 * Save control of ViewContactNote: writes every note through saveNotes, confirms with a toast,
 * then closes through onBackPressed.
 */
package com.sydetor.fullscreen.dialer.pro.quickbubble;

import android.view.View;
import android.widget.Toast;

/**
 * Saves the edited notes and closes the notes screen.
 */
class NoteSaveClickListener implements View.OnClickListener {

    final ViewContactNote activity;

    NoteSaveClickListener(ViewContactNote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Saving comes first because onBackPressed finishes the activity.
        activity.saveNotes();
        Toast.makeText(activity, "Note Saved!", Toast.LENGTH_SHORT).show();
        activity.onBackPressed();
    }
}
