package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.sydetor.fullscreen.dialer.pro.calltracker.CurrentCall;

/**
 * Ends the call, sends a headset button press, notifies the favourites store and stops the shared
 * call timer.
 */
class EndCallListener implements View.OnClickListener {
    final CallReceivedScreen screen;

    EndCallListener(CallReceivedScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(screen.buttonAnimation);
        screen.endCall();
        // Simulated headset hook press
        Intent headsetIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        // Only the down event is sent.
        headsetIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        screen.sendOrderedBroadcast(headsetIntent, "android.permission.CALL_PRIVILEGED");
        CurrentCall.onCallEnded();
        CallReceivedScreen.callTimer.stop();
    }
}
