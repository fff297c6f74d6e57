/*
 * Posted to run after the screen delay; when it runs it checks CurrentCall's static flag and, if
 * the call is still active, starts CallReceivedScreen with the number CurrentCall holds at that
 * moment, not at posting time.
 */
package com.sydetor.fullscreen.dialer.pro.calltracker;

import android.content.Context;
import android.content.Intent;

import com.sydetor.fullscreen.dialer.pro.CallReceivedScreen;

/**
 * Runnable that opens the full-screen caller screen once the screen delay has passed.
 */
class ScreenStarterTask implements Runnable {
    final Context context;

    ScreenStarterTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The call may have ended or been blocked during the delay.
        if (!CurrentCall.callActive) {
            return;
        }
        Intent screenIntent = new Intent(context, CallReceivedScreen.class);
        screenIntent.putExtra("number", CurrentCall.number);
        // Needed because the context is not always an activity, and startActivity from a
        // non-activity context requires a new task.
        screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screenIntent);
    }
}
