/*
 * Click handler on the caller screen that wraps the screen's number in a one-item list and starts
 * ViewContactNote with it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydetor.fullscreen.dialer.pro.quickbubble.ViewContactNote;

import java.util.ArrayList;

/**
 * Opens the notes of the caller's number from the caller screen (the "quick tool").
 */
class CallNoteClickListener implements View.OnClickListener {
    final CallReceivedScreen screen;

    CallNoteClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // Same nesting as the contact's notes button: a "numbers" Bundle holding "all_number".
        ArrayList<String> numbers = new ArrayList<String>();
        // The number is read at click time from CallReceivedScreen, which attaches this listener
        // only when that number is non-null and non-empty, so the list never holds an empty entry.
        numbers.add(screen.number);
        Bundle b = new Bundle();
        b.putStringArrayList("all_number", numbers);

        Intent noteIntent = new Intent(screen, ViewContactNote.class);
        noteIntent.putExtra("numbers", b);
        screen.startActivity(noteIntent);
        screen.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
