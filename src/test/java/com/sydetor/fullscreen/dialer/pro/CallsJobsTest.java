/*
 * Robolectric tests that drive the app's call handling the way the system would. phone() sets the
 * shadow telephony state and broadcasts the change, dial() sends the ordered outgoing-call
 * broadcast, and waitMs() moves the main looper's clock so delayed jobs such as the caller screen
 * fire on time. Started activities and services are read back from the application shadow's
 * queues, and each read consumes an entry. setUp resets the static call state and hang-up counter
 * that would otherwise carry across tests; each test then sets keys in the "settings" preferences
 * and checks the screens, hang-ups, recordings and SMS that follow.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydetor.fullscreen.dialer.pro.calltracker.CurrentCall;
import com.sydetor.fullscreen.dialer.pro.quickbubble.ViewContactNote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelecomManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call jobs, driven by the phone broadcasts calltracker.PhoneStateReceiver listens to, then their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallsJobsTest.CountingTelecomManager.class)
public class CallsJobsTest {

    /** Robolectric's TelecomManager ends no call and says so; this one counts the hang-ups. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static so tests can read it without reaching the shadow instance; setUp zeroes it
         * because it survives between tests.
         */
        static int ended;

        @Implementation
        public boolean endCall() {
            // Returning true reports the hang-up as done.
            ended++;
            return true;
        }
    }

    Application app;
    SharedPreferences settings;
    TelephonyManager telephony;
    /**
     * Final result data of the last dial().
     */
    String resultData;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestProviders.register();
        settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The receiver's call state is static and outlives a test.
        CurrentCall.callState = TelephonyManager.CALL_STATE_IDLE;
        // Ends any call a previous test left active.
        CurrentCall.onCallEnded();
        CountingTelecomManager.ended = 0;
    }

    /** The phone changes state (Robolectric's telephony shadow) and broadcasts it. */
    void phone(int state, String number) {
        // The shadow state is set before the broadcast so code reading TelephonyManager during
        // onReceive sees the new state.
        shadowOf(telephony).setCallState(state, number);
        // Maps the int state to the string the real broadcast carries in EXTRA_STATE.
        String name = state == TelephonyManager.CALL_STATE_RINGING ? TelephonyManager.EXTRA_STATE_RINGING
                : state == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyManager.EXTRA_STATE_OFFHOOK : TelephonyManager.EXTRA_STATE_IDLE;
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, name);
        // A null number leaves the extra out, as the system does when it sends the state without a
        // number.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app.sendBroadcast(intent);
        // Runs the receivers and anything they post with no delay; delayed posts wait for waitMs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dials out: the ordered NEW_OUTGOING_CALL broadcast; resultData is what the call goes on with. */
    void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        if (number != null) {
            intent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        }
        // "unset" lets the asserts tell a final receiver that never ran apart from one that saw
        // null result data.
        resultData = "unset";
        // The number is also the initial result data, so receivers that leave it alone let it
        // through unchanged; the anonymous receiver runs last and records the outcome.
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                resultData = getResultData();
            }
        }, null, 0, number, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitMs(long ms) {
        // idleFor moves the looper clock, and SystemClock with it, running each delayed task once
        // its time is reached; a 300 ms delay runs on waitMs(1) after waitMs(299).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The caller screen started since the last call, or null. */
    Intent startedScreen() {
        Intent intent;
        // Each getNextStartedActivity removes the intent from the queue, so other activities
        // started meanwhile are dropped and a later call sees only newer ones.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(CallReceivedScreen.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Consumes the next started or stopped service intent; null when none is queued.
     */
    Intent nextService(boolean started) {
        return started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
    }

    @Test
    public void incomingCallShowsCallerScreenAfterDelayAndClosesOnIdle() {
        TestProviders.addContact("Anna Bell", "555-0101", true);
        // Delay in milliseconds, checked on both sides: nothing at 299, the screen at 300.
        settings.edit().putInt("incomingdelay", 300).commit();
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        waitMs(299);
        assertNull(startedScreen());
        waitMs(1);
        Intent screenIntent = startedScreen();
        assertEquals("5550101", screenIntent.getStringExtra("number"));

        CallReceivedScreen screen = Robolectric.buildActivity(CallReceivedScreen.class, screenIntent).setup().get();
        // With the contact added, the screen shows its name and a photo, and the number as rung,
        // not as saved.
        assertEquals("Anna Bell", screen.nameText.getText().toString());
        assertEquals("5550101", screen.numberText.getText().toString());
        assertNotNull(screen.photoView.getDrawable());

        // Answered after 20 s of ringing: the call timer starts from the answer.
        waitMs(20000);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        // Had the timer's base been set at ringing, the gap would be at least 20000 ms here.
        assertTrue(SystemClock.elapsedRealtime() - CallReceivedScreen.callTimer.getBase() < 1000);
        assertFalse(screen.isFinishing());
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // Going idle finishes the caller screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callerScreenButtons() {
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        CallReceivedScreen screen = Robolectric.buildActivity(CallReceivedScreen.class,
                new Intent(app, CallReceivedScreen.class).putExtra("number", "5550101")).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Mute and speaker are read back from the AudioManager the buttons change.
        screen.muteButton.performClick();
        assertTrue(audio.isMicrophoneMute());
        screen.speakerButton.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        screen.dialpadButton.performClick();
        // The dial pad and call buttons both start the CALL_BUTTON action.
        assertEquals("android.intent.action.CALL_BUTTON", shadowOf(app).getNextStartedActivity().getAction());
        screen.callButton.performClick();
        assertEquals("android.intent.action.CALL_BUTTON", shadowOf(app).getNextStartedActivity().getAction());
        screen.contactsButton.performClick();
        assertEquals(Starting_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        screen.notesButton.performClick();
        Intent notes = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewContactNote.class.getName(), notes.getComponent().getClassName());
        // The notes button sends the number in the bundle shape ViewContactNote reads.
        assertEquals("5550101", notes.getBundleExtra("numbers").getStringArrayList("all_number").get(0));

        screen.endButton.performClick();
        // Ending counts one hang-up through the shadow, clears the active flag and leaves a
        // MEDIA_BUTTON broadcast as the last one sent.
        assertEquals(1, CountingTelecomManager.ended);
        assertFalse(CurrentCall.callActive);
        assertEquals("android.intent.action.MEDIA_BUTTON",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // Without the quick tool there is no notes button.
        settings.edit().putBoolean("quickTool", false).commit();
        // The setting is checked on a freshly built screen.
        screen = Robolectric.buildActivity(CallReceivedScreen.class,
                new Intent(app, CallReceivedScreen.class).putExtra("number", "5550101")).setup().get();
        assertEquals(View.GONE, screen.notesButton.getVisibility());
    }

    @Test
    public void ringingCallFromBlockedNumberIsEnded() {
        // Blocked numbers are boolean keys of the settings preferences, stored without separators;
        // the rung "555-0199" still matches.
        settings.edit().putBoolean("5550199", true).commit();
        phone(TelephonyManager.CALL_STATE_RINGING, "555-0199");
        // The hang-up has happened by the time the ringing broadcast is handled, and no screen
        // follows in the next second.
        assertEquals(1, CountingTelecomManager.ended);
        waitMs(1000);
        assertNull(startedScreen());
    }

    /** Two calls of one contact a second apart: each has its own file and row. */
    @Test
    public void callIsRecordedWhileOffHook() throws Exception {
        TestProviders.addContact("Anna Bell", "555-0101", false);
        settings.edit().putBoolean("callRecord", true).commit();
        String first = record();
        // The file name takes the wall clock, which the looper's clock does not move.
        Thread.sleep(1000);
        String second = record();
        assertFalse(first.equals(second));
        // Both rows are found by the contact's number.
        android.database.Cursor rows = new RecordingSaver(app).queryRecordings("5550101");
        assertEquals(2, rows.getCount());
    }

    /** The recorder's stop() throws as a real one does when the call ends right after the recording started. */
    @Implements(MediaRecorder.class)
    public static class EarlyStopRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            // Thrown on every stop, so record() goes through the failing path.
            throw new RuntimeException("stop failed");
        }
    }

    /** A stop that throws: the recorder is still let go, the row saved and the foreground left. */
    @Test
    @Config(shadows = EarlyStopRecorder.class)
    public void recordingWhoseStopFailsIsStillReleasedAndSaved() {
        TestProviders.addContact("Anna Bell", "555-0101", false);
        settings.edit().putBoolean("callRecord", true).commit();
        // All the checks are inside record(): the saved row, the stop request and the left
        // foreground.
        record();
    }

    /** Records one call from Anna Bell's number, ringing, off hook and idle; returns the recording's path. */
    String record() {
        // Off hook after ringing is what starts the recording service, with the ringing number as
        // its "number" extra.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, "5550101");
        Intent start = nextService(true);
        assertEquals(CallRecordService.class.getName(), start.getComponent().getClassName());
        assertEquals("5550101", start.getStringExtra("number"));

        // The service is built by hand from the queued intent, because Robolectric only queues
        // start requests without running the service.
        ServiceController<CallRecordService> controller = Robolectric.buildService(CallRecordService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        CallRecordService service = controller.get();
        String path = service.outputPath;
        // The name is the contact's name with the space turned into an underscore, then six digit
        // groups, in a CSDCallRecording folder.
        assertTrue(path, path.matches(".*/CSDCallRecording/Anna_Bell_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        // Recording runs as a foreground service.
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // Idle requests the stop; destroy() then plays the system's part and must leave the
        // foreground.
        assertEquals(CallRecordService.class.getName(), nextService(false).getComponent().getClassName());
        controller.destroy();
        assertTrue(shadowOf(service).isForegroundStopped());
        android.database.Cursor row = new RecordingSaver(app).queryRecordings("5550101");
        assertTrue(row.moveToFirst());
        // The saved row's path column holds the same file path.
        assertEquals(path, row.getString(row.getColumnIndex("path")));
        return path;
    }

    ContactCallRecording openRecordings(String number) {
        // Same bundle shape that ViewContactNote takes: "numbers" holding the "all_number" list.
        ArrayList<String> numbers = new ArrayList<String>();
        numbers.add(number);
        android.os.Bundle b = new android.os.Bundle();
        b.putStringArrayList("all_number", numbers);
        return Robolectric.buildActivity(ContactCallRecording.class,
                new Intent(app, ContactCallRecording.class).putExtra("numbers", b)).setup().get();
    }

    File recordingFile(String name) throws Exception {
        // Empty file in the app's files directory; the assert fails if it already exists.
        File file = new File(app.getFilesDir(), name);
        assertTrue(file.createNewFile());
        return file;
    }

    /** Ticks or leaves "Remove with Data" in the delete dialog and confirms. */
    void removeAll(ContactCallRecording screen, boolean withData) {
        screen.deleteButton.performClick();
        // The dialog's custom view is a LinearLayout whose first child is the "Remove with Data"
        // box.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setChecked(withData);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the confirm posted before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactRecordingsListPlayAndRemoveWithData() throws Exception {
        RecordingSaver db = new RecordingSaver(app);
        File mine = recordingFile("Anna_Bell_01.mp4");
        File other = recordingFile("Bob_01.mp4");
        // Phone events give the number with a country code; the contact's number has none.
        db.save("+1 555 0101", mine.getPath());
        db.save("5550777", other.getPath());

        ContactCallRecording screen = openRecordings("5550101");
        ListView list = screen.recordingList;
        // Only this contact's row is listed, though it was saved as "+1 555 0101".
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent play = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file", play.getData().getScheme());
        assertEquals(mine.getPath(), play.getData().getPath());
        assertEquals("audio/*", play.getType());

        removeAll(screen, true);
        // Removing with data deletes this contact's file and rows only; the other number's file
        // and row stay, and the empty view shows.
        assertFalse(mine.exists());
        assertTrue(other.exists());
        assertEquals(0, db.queryRecordings("5550101").getCount());
        assertEquals(1, db.queryRecordings("5550777").getCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(0, list.getCount());
    }

    @Test
    public void removeWithoutDataKeepsFiles() throws Exception {
        File mine = recordingFile("Anna_Bell_02.mp4");
        new RecordingSaver(app).save("5550101", mine.getPath());
        ContactCallRecording screen = openRecordings("5550101");
        // Unticked: the rows go, the files stay.
        removeAll(screen, false);
        assertTrue(mine.exists());
        assertEquals(0, new RecordingSaver(app).queryRecordings("5550101").getCount());
    }

    @Test
    public void missedCallIsAnsweredBySmsAndChildLockCancelsOutgoing() {
        settings.edit().putBoolean("autoreply", true).putString("autoreply_msg", "In a meeting").commit();
        // Ringing straight to idle is a missed call, which gets the reply text by SMS.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550123");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550123", sms.getDestinationAddress());
        assertEquals("In a meeting", sms.getText());

        settings.edit().putBoolean("childlock", true).commit();
        // Child lock sets the outgoing call's result data to null, which cancels the call, and no
        // screen follows.
        dial("5550999");
        assertNull(resultData);
        waitMs(1000);
        assertNull(startedScreen());
    }

    @Test
    public void screenFollowsItsSwitchesAndDelays() {
        // Outgoing: after outgoingdelay, with the dialled number, else the last number the app dialled.
        settings.edit().putInt("outgoingdelay", 600).putString("lastdialednumber", "5550333").commit();
        // An outgoing call keeps its number as result data.
        dial("5550222");
        assertEquals("5550222", resultData);
        waitMs(599);
        assertNull(startedScreen());
        waitMs(1);
        assertEquals("5550222", startedScreen().getStringExtra("number"));
        // Answering an outgoing call starts no second screen.
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        waitMs(1000);
        assertNull(startedScreen());
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // With no number in the broadcast, the screen uses lastdialednumber.
        dial(null);
        waitMs(600);
        assertEquals("5550333", startedScreen().getStringExtra("number"));
        phone(TelephonyManager.CALL_STATE_IDLE, null);

        // A call that ends within the delay gets no screen.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        waitMs(1000);
        assertNull(startedScreen());

        // Incoming switch off, call-received switch on: the screen comes only when answered.
        settings.edit().putBoolean("offonincoming", false).putInt("incomingdelay", 200).commit();
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        waitMs(1000);
        assertNull(startedScreen());
        // With incomingdelay at 200, the screen comes 200 ms after the answer.
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        waitMs(200);
        assertEquals("5550101", startedScreen().getStringExtra("number"));
        phone(TelephonyManager.CALL_STATE_IDLE, null);

        // Outgoing switch off.
        settings.edit().putBoolean("offonoutgoing", false).commit();
        dial("5550222");
        waitMs(1000);
        assertNull(startedScreen());
        phone(TelephonyManager.CALL_STATE_IDLE, null);

        // The full-screen master switch off: nothing on any call.
        settings.edit().putBoolean("offonincoming", true).putBoolean("offonoutgoing", true)
                .putBoolean("offonfullscreenid", false).commit();
        dial("5550222");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        waitMs(1000);
        assertNull(startedScreen());
    }

    @Test
    public void onlyBlockedNumbersAreEndedWhileBlockingIsOn() {
        // A key that is present but false does not block.
        settings.edit().putBoolean("5550199", true).putBoolean("5550100", false).commit();
        phone(TelephonyManager.CALL_STATE_RINGING, "5550100");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(0, CountingTelecomManager.ended);

        // Since API 28 the state comes first without the number: the copy with it still blocks.
        phone(TelephonyManager.CALL_STATE_RINGING, null);
        // Separators in the rung number are ignored: "(555) 019-9" matches the 5550199 key.
        phone(TelephonyManager.CALL_STATE_RINGING, "(555) 019-9");
        assertEquals(1, CountingTelecomManager.ended);
        phone(TelephonyManager.CALL_STATE_IDLE, null);

        // With blockid off, the blocked number rings through and gets its screen.
        settings.edit().putBoolean("blockid", false).commit();
        phone(TelephonyManager.CALL_STATE_RINGING, "5550199");
        assertEquals(1, CountingTelecomManager.ended);
        waitMs(1000);
        assertNotNull(startedScreen());
    }

    /**
     * Builds the caller screen directly, with no call state behind it.
     */
    CallReceivedScreen screenFor(String number) {
        return Robolectric.buildActivity(CallReceivedScreen.class,
                new Intent(app, CallReceivedScreen.class).putExtra("number", number)).setup().get();
    }

    @Test
    public void hiddenCallerIdShowsNoNameOrPhoto() {
        TestProviders.addContact("Anna Bell", "555-0101", true);
        TestProviders.addContact("Carl Dunn", "555-0102", true);
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        // Hidden per number through its own "hidecallerid" preferences, keyed without separators.
        app.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE).edit().putBoolean("5550101", true).commit();

        CallReceivedScreen screen = screenFor("555-0101");
        assertEquals("", screen.nameText.getText().toString());
        assertNull(screen.photoView.getDrawable());
        // Hidden means an empty name and no photo; the number stays, shown as it was passed in.
        assertEquals("555-0101", screen.numberText.getText().toString());
        assertEquals("Carl Dunn", screenFor("5550102").nameText.getText().toString());

        // hideallid hides every caller, including ones without a per-number entry.
        settings.edit().putBoolean("hideallid", true).commit();
        screen = screenFor("5550102");
        assertEquals("", screen.nameText.getText().toString());
        assertNull(screen.photoView.getDrawable());

        // The hide service off shows everyone.
        settings.edit().putBoolean("hideid", false).commit();
        // hideid off wins over both hideallid and the per-number entry, which are still set.
        screen = screenFor("5550101");
        assertEquals("Anna Bell", screen.nameText.getText().toString());
        assertNotNull(screen.photoView.getDrawable());
    }

    @Test
    public void recordingStartsAndStopsInPairs() {
        // Switch off: no recording, but the idle still stops whatever runs.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertNull(nextService(true));
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // A stop is requested even though nothing was started.
        assertNotNull(nextService(false));

        // An outgoing call records under the dialled number; a repeated off-hook starts nothing more.
        settings.edit().putBoolean("callRecord", true).commit();
        dial("5550222");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        // The repeated off-hook is the same state again and starts no second service.
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertEquals("5550222", nextService(true).getStringExtra("number"));
        assertNull(nextService(true));
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // The second idle repeats a state already reached and requests no second stop.
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        assertNotNull(nextService(false));
        assertNull(nextService(false));
    }

    @Test
    public void autoReplyGoesOnlyToMissedCalls() {
        settings.edit().putBoolean("autoreply", true).putString("autoreply_msg", "Busy").commit();
        ShadowSmsManager sms = shadowOf(android.telephony.SmsManager.getDefault());
        // The default SmsManager, and so its shadow, outlives a test.
        sms.clearLastSentTextMessageParams();
        // Answered.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // Outgoing.
        dial("5550222");
        phone(TelephonyManager.CALL_STATE_OFFHOOK, null);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // Ended from the caller screen, and blocked.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        // Ending through CurrentCall before the idle makes that call count as ended on the screen,
        // not missed.
        CurrentCall.onCallEnded();
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        settings.edit().putBoolean("5550199", true).commit();
        // Blocked calls get no reply either.
        phone(TelephonyManager.CALL_STATE_RINGING, "5550199");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // None of the four calls above sent an SMS.
        assertNull(sms.getLastSentTextMessageParams());

        // Missed with the switch off.
        settings.edit().putBoolean("autoreply", false).commit();
        phone(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(sms.getLastSentTextMessageParams());
    }
}
