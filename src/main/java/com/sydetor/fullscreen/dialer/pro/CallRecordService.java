/*
 * Runs the recording for one call. onStartCommand reads the number, resolves a file-safe name for
 * it and posts a RecordStarterTask to the Handler; that task and CallRecorder work on this
 * service's fields. onDestroy cancels a start that is still pending and stops the recorder. The
 * service cannot be bound, and START_NOT_STICKY keeps the system from restarting it after it is
 * killed.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Records a call while it is off-hook. calltracker.PhoneStateReceiver starts it with the call's
 * "number" and stops it when the call goes idle; stopping saves the recording.
 */
public class CallRecordService extends Service {
    CallRecorder callRecorder;
    String number;
    /** Caller's name as it goes into the file name: spaces as "_", the number when unknown. */
    String contactName;
    /** Set by CallRecorder.start(). */
    String outputPath;
    /**
     * Created during construction on the main thread, so it posts to the main Looper; it is used
     * only to post and cancel recordStarter.
     */
    Handler handler = new Handler();
    RecordStarterTask recordStarter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        number = intent.getStringExtra("number");
        if (number == null) {
            // An absent extra becomes an empty string, so the lookup and the name replacement
            // below never receive null.
            number = "";
        }
        contactName = lookupContactName(number);
        callRecorder = new CallRecorder(this, this);
        recordStarter = new RecordStarterTask(this);
        handler.post(recordStarter);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // A call that ends before the recorder started must not start it afterwards.
        handler.removeCallbacks(recordStarter);
        if (callRecorder != null) {
            callRecorder.stop();
        }
        super.onDestroy();
    }

    String lookupContactName(String phoneNumber) {
        // Falls back to the number itself when no contact matches, the cursor is null or the query
        // throws. For example, "555 1234" with no contact becomes "555_1234".
        String name = phoneNumber;
        try {
            Cursor c = getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                    new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst() && c.getString(0) != null) {
                    name = c.getString(0);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name becomes part of a file name; the notification turns "_" back into spaces.
        return name.replace(" ", "_").replace("/", "_");
    }
}
