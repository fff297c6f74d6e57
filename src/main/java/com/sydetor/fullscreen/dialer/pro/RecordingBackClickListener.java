/*
 * Back control of the call-recordings screen. It finishes the screen, then sets the hold and
 * slide-out-right transition, which takes effect only after finish().
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Closes the recordings screen with the slide-out transition.
 */
class RecordingBackClickListener implements View.OnClickListener {
    final ContactCallRecording recording;

    RecordingBackClickListener(ContactCallRecording recording) {
        this.recording = recording;
    }

    @Override
    public void onClick(View view) {
        recording.finish();
        recording.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
