/*
 * Back control of ViewContactNote: routes the tap to onBackPressed, so it closes with the same
 * slide-out animation and drops unsaved edits.
 */
package com.sydetor.fullscreen.dialer.pro.quickbubble;

import android.view.View;

/**
 * Closes the notes screen without saving, like the back key.
 */
class NoteBackClickListener implements View.OnClickListener {

    final ViewContactNote activity;

    NoteBackClickListener(ViewContactNote activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
