/*
 * onReceive loads the settings and splits by action: outgoing-call broadcasts go to
 * onOutgoingCall, phone-state changes go to onPhoneState. Both record the call in CurrentCall and
 * schedule the caller screen through showScreen after a delay. onPhoneState follows the sequence
 * of states. Ringing may block the call or show the screen; off-hook may show it again and start
 * recording; idle stops recording and sends the auto-reply when ringing went straight to idle.
 */
package com.sydetor.fullscreen.dialer.pro.calltracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.sydetor.fullscreen.dialer.pro.CallRecordService;

import java.lang.reflect.Method;

/**
 * Turns phone events into the app's call jobs: the full-screen caller screen, call recording,
 * ending blocked calls, the missed-call auto-reply and the child lock on outgoing calls. Every
 * switch it reads lives in "settings"; the defaults are the first-run values DialpadFragment writes.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            onOutgoingCall(context, settings, intent);
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            onPhoneState(context, settings, intent);
        }
    }

    void onOutgoingCall(Context context, SharedPreferences settings, Intent intent) {
        // NEW_OUTGOING_CALL is ordered: clearing its result data cancels the call.
        if (settings.getBoolean("childlock", false)) {
            // Returns before CurrentCall is set, so nothing of this attempt is kept there.
            setResultData(null);
            return;
        }
        String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        if (number == null) {
            // Saved by the app's own dial routines before the call screen takes over.
            number = settings.getString("lastdialednumber", null);
        }
        // An outgoing call reaches OFFHOOK from IDLE, so onPhoneState does not show the
        // call-received screen for it.
        CurrentCall.callActive = true;
        CurrentCall.number = number;
        if (settings.getBoolean("offonfullscreenid", true) && settings.getBoolean("offonoutgoing", true)) {
            // Needs both the master switch and the outgoing switch; the default delay is 600 ms.
            showScreen(context, settings.getInt("outgoingdelay", 600));
        }
    }

    void onPhoneState(Context context, SharedPreferences settings, Intent intent) {
        String stateName = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateName)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateName)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        int previous = CurrentCall.callState;
        // From API 28 each state is broadcast twice, once without the number: the copy is
        // dropped unless it brings the number the first one lacked.
        boolean repeat = state == previous;
        // Example on API 28: RINGING first arrives without a number. previous is IDLE, so the call
        // is marked active and the screen is scheduled. Then the copy brings the number. repeat is
        // true but CurrentCall.number is null, so the copy passes, stores the number and runs the
        // block check, while the !repeat tests keep the screen from being scheduled twice.
        if (repeat && (number == null || CurrentCall.number != null)) {
            return;
        }
        // Stored before the switch; previous keeps the old state for the cases to compare with.
        CurrentCall.callState = state;
        boolean fullScreen = settings.getBoolean("offonfullscreenid", true);
        int incomingDelay = settings.getInt("incomingdelay", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 200 : 500);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                CurrentCall.number = number;
                // Only the first ringing broadcast starts a call; a repeat leaves callActive as it
                // is.
                if (!repeat) {
                    CurrentCall.callActive = true;
                }
                // Block flags are keyed by the number with separators stripped (ContactDetailBlockClickListener).
                if (number != null && settings.getBoolean("blockid", true)
                        && settings.getBoolean(PhoneNumberUtils.stripSeparators(number), false)) {
                    endCall(context);
                    // With callActive cleared, the IDLE that follows skips the auto-reply.
                    CurrentCall.onCallEnded();
                } else if (!repeat && fullScreen && settings.getBoolean("offonincoming", true)) {
                    showScreen(context, incomingDelay);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook may come without a number; the one from ringing or from the outgoing
                // call is then kept.
                if (number != null) {
                    CurrentCall.number = number;
                }
                if (repeat) {
                    break;
                }
                // Only an answered incoming call: the state came from RINGING and the call was not
                // blocked.
                if (previous == TelephonyManager.CALL_STATE_RINGING && CurrentCall.callActive
                        && fullScreen && settings.getBoolean("offoncallreceived", true)) {
                    showScreen(context, incomingDelay);
                }
                if (settings.getBoolean("callRecord", false)) {
                    Intent recordIntent = new Intent(context, CallRecordService.class);
                    // May be null when no broadcast carried a number.
                    recordIntent.putExtra("number", CurrentCall.number);
                    context.startService(recordIntent);
                }
                break;
            default:
                // Stopping a service that is not running does nothing, so every start is paired
                // even when the switch was turned off during the call.
                context.stopService(new Intent(context, CallRecordService.class));
                // Ringing straight to idle with the call still active counts as unanswered.
                // RINGING → IDLE sends the reply; RINGING → OFFHOOK → IDLE does not, because
                // previous is then OFFHOOK.
                if (previous == TelephonyManager.CALL_STATE_RINGING && CurrentCall.callActive) {
                    sendAutoReply(settings, CurrentCall.number);
                }
                CurrentCall.onCallEnded();
                break;
        }
    }

    /** Texts the auto-reply message to a caller whose ringing call went unanswered. */
    void sendAutoReply(SharedPreferences settings, String number) {
        String message = settings.getString("autoreply_msg", "");
        // SmsManager throws on an empty text; a withheld number has nobody to answer.
        if (!settings.getBoolean("autoreply", false) || number == null || message.length() == 0) {
            return;
        }
        try {
            // No sent or delivery intents are given, so a failed send is not reported back; only
            // thrown errors reach the catch.
            SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showScreen(Context context, int delay) {
        // The application context is used because the task runs after onReceive has returned; the
        // main looper runs it on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new ScreenStarterTask(context.getApplicationContext()), delay);
    }

    /**
     * Hangs up the current call. From API 28 TelecomManager does it (ANSWER_PHONE_CALLS); before,
     * only the hidden ITelephony can. Either may be refused, which leaves the call running.
     */
    public static void endCall(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                telecomManager.endCall();
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeclaredMethod with setAccessible reaches the non-public getITelephony;
                // endCall is then looked up by name on the runtime class of the object it returns.
                Method getITelephony = telephonyManager.getClass().getDeclaredMethod("getITelephony");
                getITelephony.setAccessible(true);
                Object telephony = getITelephony.invoke(telephonyManager);
                telephony.getClass().getMethod("endCall").invoke(telephony);
            }
        } catch (Exception e) {
            // Callers get no sign of failure; onPhoneState clears CurrentCall either way.
            e.printStackTrace();
        }
    }
}
