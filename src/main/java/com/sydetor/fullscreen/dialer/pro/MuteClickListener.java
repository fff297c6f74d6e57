/*
 * Flips microphone mute on each tap of the in-call screen's mute button. The current state is read
 * from AudioManager instead of a stored flag, so each tap inverts what the system reports, and the
 * button icon is then swapped from the screen's theme resources.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.media.AudioManager;
import android.view.View;

/**
 * Toggles the microphone mute. MODE_IN_CALL is set in both branches. The hover icon
 * means muted.
 */
class MuteClickListener implements View.OnClickListener {
    final CallReceivedScreen screen;

    MuteClickListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        AudioManager audio = (AudioManager) screen.getSystemService("audio");
        if (!audio.isMicrophoneMute()) {
            audio.setMicrophoneMute(true);
            audio.setMode(AudioManager.MODE_IN_CALL);
            screen.muteButton.setImageDrawable(screen.themeManager.getDrawable("mutehover", screen.themeResources));
        } else {
            audio.setMicrophoneMute(false);
            audio.setMode(AudioManager.MODE_IN_CALL);
            screen.muteButton.setImageDrawable(screen.themeManager.getDrawable("mutebutton", screen.themeResources));
        }
    }
}
