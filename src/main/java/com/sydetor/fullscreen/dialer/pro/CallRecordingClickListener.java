/*
 * Click handler on the call-log detail screen that opens ContactCallRecording for the owner's
 * single contactNumber. The number is wrapped in the same Bundle layout used for a contact with
 * several numbers, and the new screen then slides in.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Recordings row: lists the call recordings of this number.
 */
class CallRecordingClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    CallRecordingClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Same nesting as the notes screen: a "numbers" Bundle holding the "all_number" list.
        ArrayList<String> numbers = new ArrayList<String>();
        // A one-element list; ContactCallRecording loops over it exactly as it would over a list
        // of several numbers.
        numbers.add(owner.contactNumber);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("all_number", numbers);
        Intent intent = new Intent(owner, ContactCallRecording.class);
        intent.putExtra("numbers", bundle);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
