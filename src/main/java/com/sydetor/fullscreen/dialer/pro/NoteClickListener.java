/*
 * Opens the contact-note screen for the call-log detail's number, passing it as a one-element list
 * inside a nested Bundle.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydetor.fullscreen.dialer.pro.quickbubble.ViewContactNote;

import java.util.ArrayList;

/**
 * Note row: opens the notes of this number.
 */
class NoteClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    NoteClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The notes screen unwraps a "numbers" Bundle holding the "all_number" list.
        ArrayList<String> numbers = new ArrayList<String>();
        // Only this one number is sent. The notes screen takes a list, so the detail screen's
        // single number is wrapped in one.
        numbers.add(owner.contactNumber);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("all_number", numbers);
        Intent intent = new Intent(owner, ViewContactNote.class);
        intent.putExtra("numbers", bundle);
        owner.startActivity(intent);
        // Called after startActivity so the new screen slides in from the side while this one
        // holds.
        owner.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
