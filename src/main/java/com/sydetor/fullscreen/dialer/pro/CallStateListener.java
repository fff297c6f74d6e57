package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {
    Context context;
    final CallReceivedScreen screen;

    public CallStateListener(CallReceivedScreen screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // The call timer stops, this listener unregisters and the screen closes.
            case TelephonyManager.CALL_STATE_IDLE:
                CallReceivedScreen.callTimer.stop();
                screen.telephonyManager.listen(screen.callStateListener, PhoneStateListener.LISTEN_NONE);
                screen.finish();
                break;
            // Ringing and other states are ignored.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // The timer counts from the answer, not from the screen's creation at ring time.
                CallReceivedScreen.callTimer.setBase(SystemClock.elapsedRealtime());
                CallReceivedScreen.callTimer.start();
                break;
            default:
                break;
        }
    }
}
