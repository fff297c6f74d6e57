/*
 * Flips speakerphone routing on each tap of the in-call screen's speaker button. The current state
 * is read from AudioManager rather than stored, so each tap inverts what the system reports, and
 * the button icon is then swapped from the screen's theme. CallRecorder switches the same setting,
 * turning the speaker on when recording starts and off when it stops.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.media.AudioManager;
import android.view.View;

/**
 * Toggles speakerphone. MODE_IN_CALL is set before routing changes. The hover icon
 * means the speaker is on.
 */
class SpeakerClickListener implements View.OnClickListener {
    final CallReceivedScreen screen;

    SpeakerClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AudioManager audio = (AudioManager) screen.getSystemService("audio");
        if (!audio.isSpeakerphoneOn()) {
            audio.setMode(AudioManager.MODE_IN_CALL);
            audio.setSpeakerphoneOn(true);
            screen.speakerButton.setImageDrawable(screen.themeManager.getDrawable("speakerhover", screen.themeResources));
        } else {
            audio.setMode(AudioManager.MODE_IN_CALL);
            audio.setSpeakerphoneOn(false);
            screen.speakerButton.setImageDrawable(screen.themeManager.getDrawable("speaker", screen.themeResources));
        }
    }
}
