/*
 * Static fields shared by every PhoneStateReceiver run in the same process. They go back to idle
 * and no call whenever the process starts again.
 */
package com.sydetor.fullscreen.dialer.pro.calltracker;

/**
 * Holds the state of the current call between phone broadcasts: a receiver object lives for one
 * broadcast only, so what an earlier event saw has to be kept here.
 */
public class CurrentCall {
    /** Last phone state handled (TelephonyManager.CALL_STATE_*); a broadcast repeating it is dropped. */
    public static int callState = 0;
    /** True from the first ringing or dialling event until the call ends or is ended here. */
    public static boolean callActive = false;
    /**
     * Number of the current call: null while it is unknown and after onCallEnded.
     */
    public static String number = null;

    /**
     * Forgets the current call. Called when the user or the block rule ends it, so the idle that
     * follows counts neither as a missed call nor starts a delayed screen.
     */
    public static void onCallEnded() {
        callActive = false;
        number = null;
    }
}
