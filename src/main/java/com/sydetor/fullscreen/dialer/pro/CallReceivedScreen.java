/*
 * Builds the in-call screen from the launching intent's "number". showCaller fills in the caller's
 * details, the mute and speaker icons are set from the current audio state, and each button gets
 * its own listener class that calls back into this activity's fields and methods. Every icon comes
 * from ThemeLoader by drawable name, so the icons follow the installed theme. CallStateListener is
 * registered last in onCreate and removed in onDestroy, so call-state updates stop once the
 * activity is gone.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetor.fullscreen.dialer.pro.calltracker.PhoneStateReceiver;

import java.io.InputStream;

/**
 * Full-screen caller screen shown by calltracker.PhoneStateReceiver during a call: the caller's
 * name, number and photo, the call timer and the in-call buttons. It closes when the call goes idle.
 */
public class CallReceivedScreen extends Activity {

    /** Call timer; CallStateListener starts it when the call is connected and stops it when it is over. */
    static Chronometer callTimer;
    TelephonyManager telephonyManager;
    /**
     * Both are kept as fields so onDestroy can unregister exactly the listener that onCreate
     * registered.
     */
    CallStateListener callStateListener;
    Animation buttonAnimation;
    ThemeLoader themeManager;
    /**
     * Resources of the theme package from ThemeLoader; every themed getDrawable call in this class
     * passes it together with a drawable name.
     */
    Resources themeResources;

    ImageView photoView;
    TextView nameText;
    TextView numberText;
    ImageView endButton;
    ImageView muteButton;
    ImageView speakerButton;
    ImageView dialpadButton;
    ImageView callButton;
    ImageView contactsButton;
    ImageView notesButton;
    /**
     * Raw number from the intent extra, which may be null or empty; showCaller and the
     * notes-button check both test for that before using it.
     */
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen has to come up over the lock screen while the phone rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.call_screen);

        themeManager = new ThemeLoader(this);
        themeResources = themeManager.getPackageResources();

        photoView = (ImageView) findViewById(R.id.call_photo);
        nameText = (TextView) findViewById(R.id.call_name);
        numberText = (TextView) findViewById(R.id.call_number);
        // callTimer is static, so assigning it here means the most recently created screen
        // replaces the Chronometer that an earlier one set.
        callTimer = (Chronometer) findViewById(R.id.call_timer);
        endButton = (ImageView) findViewById(R.id.call_end);
        muteButton = (ImageView) findViewById(R.id.call_mute);
        speakerButton = (ImageView) findViewById(R.id.call_speaker);
        dialpadButton = (ImageView) findViewById(R.id.call_dialpad);
        callButton = (ImageView) findViewById(R.id.call_keypad);
        contactsButton = (ImageView) findViewById(R.id.call_contacts);
        notesButton = (ImageView) findViewById(R.id.call_notes);
        buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.call_button_press);

        number = getIntent().getStringExtra("number");
        showCaller();

        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Each icon reflects the audio state at the moment the screen opens; for example, a
        // microphone that is already muted shows "mutehover" instead of "mutebutton".
        muteButton.setImageDrawable(themeManager.getDrawable(audio.isMicrophoneMute() ? "mutehover" : "mutebutton", themeResources));
        speakerButton.setImageDrawable(themeManager.getDrawable(audio.isSpeakerphoneOn() ? "speakerhover" : "speaker", themeResources));

        endButton.setOnClickListener(new EndCallListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));
        speakerButton.setOnClickListener(new SpeakerClickListener(this));
        dialpadButton.setOnClickListener(new DialerLaunchListener(this));
        callButton.setOnClickListener(new CallButtonListener(this));
        contactsButton.setOnClickListener(new SwitchTabListener(this));

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // "quickTool" defaults to true, so a missing setting still shows the button, but a null or
        // empty number always hides it because there is nothing to look notes up by.
        if (settings.getBoolean("quickTool", true) && number != null && number.length() > 0) {
            notesButton.setOnClickListener(new CallNoteClickListener(this));
        } else {
            notesButton.setVisibility(View.GONE);
        }

        // callTimer must exist before this: the listener is called at once with the current state.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this, this);
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Shows the number, and the contact's name and photo unless the hide-caller-ID service hides
     * them: for every caller with "hideallid", else for numbers flagged in "hidecallerid".
     */
    void showCaller() {
        // The number is shown even when the name and photo are hidden; setText(null) on a TextView
        // just leaves the field empty.
        numberText.setText(number);
        if (number == null || number.length() == 0) {
            return;
        }
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // Same key as HideCallerIdClickListener: the number with separators stripped.
        boolean hidden = settings.getBoolean("hideid", true) && (settings.getBoolean("hideallid", false)
                || getSharedPreferences("hidecallerid", MODE_PRIVATE).getBoolean(PhoneNumberUtils.stripSeparators(number), false));
        if (hidden) {
            return;
        }
        try {
            // PhoneLookup matches numbers the way the contacts provider does, so formatting
            // differences still find the contact; only the first matching row is used.
            Cursor c = getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                    new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    nameText.setText(c.getString(0));
                    // When loadPhoto returns null, setImageDrawable(null) clears the photo view
                    // rather than failing.
                    photoView.setImageDrawable(loadPhoto(c.getLong(1)));
                }
                c.close();
            }
        } catch (Exception e) {
            // Any failure in the lookup or the photo load is logged, and whatever was already set
            // on the name and photo views stays.
            e.printStackTrace();
        }
    }

    /** The contact's large photo, else its thumbnail; null when it has none. */
    BitmapDrawable loadPhoto(long contactId) throws Exception {
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), true);
        if (in == null) {
            return null;
        }
        // decodeStream returns null for data it cannot decode, which becomes a null drawable
        // rather than an exception.
        Bitmap photo = BitmapFactory.decodeStream(in);
        in.close();
        return photo == null ? null : new BitmapDrawable(getResources(), photo);
    }

    /** Hangs up the call; the screen closes on the idle state that follows. */
    void endCall() {
        // Delegates to the receiver's static endCall, passing this activity as the Context.
        PhoneStateReceiver.endCall(this);
    }
}
