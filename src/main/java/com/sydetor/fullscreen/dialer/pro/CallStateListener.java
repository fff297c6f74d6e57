package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;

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
            // 0 is CALL_STATE_IDLE. The ringtone stops, this listener unregisters (LISTEN_NONE =
            // 0) and the screen closes.
            case 0:
                CallReceivedScreen.ringtone.stop();
                screen.telephonyManager.listen(screen.callStateListener, 0);
                screen.finish();
                break;
            // 2 is CALL_STATE_OFFHOOK. Ringing (1) and other states are ignored.
            case 2:
                // The timer counts from the answer, not from the screen's creation at ring time.
                CallReceivedScreen.ringtone.setBase(SystemClock.elapsedRealtime());
                CallReceivedScreen.ringtone.start();
                break;
            default:
                break;
        }
    }
}
