/*
 * Robolectric tests that drive the settings page of Starting_Activity: a test launches the
 * activity, taps a row, builds the screen that row started, changes a setting there, then checks
 * the value stored in the "settings" preferences and its effect elsewhere, such as the keypad, the
 * phone-state receiver, the pager or the SMS manager. setUp registers the content providers,
 * grants permissions and gives media a duration before any launch. launch() must run before row(),
 * open() or page are used, since they read activity and page. tearDown resets the static
 * CurrentCall state so a call from one test does not carry into the next.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydetor.fullscreen.dialer.pro.calltracker.CurrentCall;
import com.sydetor.fullscreen.dialer.pro.calltracker.PhoneStateReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs and the page transition effect, run from the settings page inside Starting_Activity, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    Application app;
    SharedPreferences settings;
    /**
     * Kept so a test can pause and resume the same activity instance and make its onResume code
     * read the settings again.
     */
    ActivityController<Starting_Activity> controller;
    Starting_Activity activity;
    /**
     * The settings fragment of the activity from the latest launch(), so a second launch() points
     * row() at the new page.
     */
    SettingsFragment page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before any launch so the app's contact and call-log queries reach these
        // providers.
        TestProviders.register();
        // The activity starts with every permission in Starting_Activity.PERMISSIONS already held.
        shadowOf(app).grantPermissions(Starting_Activity.PERMISSIONS);
        // The same file the app writes its switches to, as the assertions show by reading it
        // straight after clicks.
        settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The keypad plays its key sounds; Robolectric's player must be told how long they last.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void tearDown() {
        // The call state is zeroed before onCallEnded, so the next test starts with no call in
        // progress.
        CurrentCall.callState = 0;
        CurrentCall.onCallEnded();
    }

    /**
     * Builds and resumes a new main activity and runs its posted tasks. The empty while loop then
     * drains every activity started during launch, so a later getNextStartedActivity sees only
     * what the test caused.
     */
    void launch() {
        controller = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ShadowLooper.idleMainLooper();
        activity = controller.get();
        page = activity.settingsFragment;
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    /**
     * Finds a view inside the settings fragment only, so launch() must have run first.
     */
    View row(int id) {
        return page.getView().findViewById(id);
    }

    /**
     * Gives the drawable resource id the image was created from, which lets a switch image be
     * compared with R.drawable ids; any view that is not an ImageView fails the cast.
     */
    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Taps a settings row and opens the screen it starts, as the system would. */
    <T extends Activity> T open(int rowId, Class<T> screen) {
        // The click is expected to start exactly one screen, which the next line takes from the
        // activity's queue.
        row(rowId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Each row also sets the slide-left enter animation, checked before the screen is built.
        assertEquals(R.anim.myslideleft, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        // The screen is built from the started intent itself, so any extras the row put on it
        // reach the new activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Hands a phone-state intent straight to a new PhoneStateReceiver, so it is handled at once
     * rather than through the broadcast queue; anything the receiver posts still waits for the
     * main looper.
     */
    void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new PhoneStateReceiver().onReceive(app, intent);
    }

    /**
     * Builds a fresh business dialer, fills number and extension and presses call. It returns the
     * intent that was started, or null when nothing was started, which the tests use as "no call".
     */
    Intent businessCall(String number, String extension) {
        BusinessDialer dialer = Robolectric.buildActivity(BusinessDialer.class).setup().get();
        ((EditText) dialer.findViewById(R.id.business_number)).setText(number);
        ((EditText) dialer.findViewById(R.id.business_extension)).setText(extension);
        dialer.findViewById(R.id.business_call).performClick();
        return shadowOf(dialer).getNextStartedActivity();
    }

    /**
     * SWITCHES and KEYS are parallel: the switch at index i stores KEYS[i], so both arrays must
     * keep the same length and order.
     */
    static final int[] SWITCHES = {R.id.fullscreenidbtn, R.id.offonbtn, R.id.cb_incoming_call, R.id.callreceivedbtn,
            R.id.hideallidbtn, R.id.hideidbutton, R.id.blockidbutoon, R.id.quick_bubble_btn, R.id.touchsoundbtn,
            R.id.display_contacts_by_btn, R.id.record_btn};
    static final String[] KEYS = {"offonfullscreenid", "offonoutgoing", "offonincoming", "offoncallreceived",
            "hideallid", "hideid", "blockid", "quickTool", "keypadsound", "display_by_lastname", "callRecord"};

    /** Every switch's image shows its own stored key (display-by-last-name, labelled by first name, shows "off" when set). */
    void assertSwitchesShowStoredState() {
        for (int i = 0; i < SWITCHES.length; i++) {
            // The last-name key is inverted because its label reads first name; for example, a
            // stored display_by_lastname of true gives true != true, which is false, so button_off
            // is expected, while any other key stored true gives button_on.
            boolean on = settings.getBoolean(KEYS[i], false) != KEYS[i].equals("display_by_lastname");
            assertEquals(KEYS[i], on ? R.drawable.button_on : R.drawable.button_off, image(row(SWITCHES[i])));
        }
    }

    /** The page shows its labels and the switches' stored state; each switch flips and stores its own key. */
    @Test
    public void switchesFlipTheirOwnKeyAndImage() {
        launch();
        assertEquals("Settings", ((TextView) row(R.id.setting_text)).getText().toString());
        assertEquals("Display contacts by first name", ((TextView) row(R.id.display_contact_text)).getText().toString());
        assertSwitchesShowStoredState();
        // Flips each switch in turn and rechecks every image after each click, which also catches
        // a click that changes another switch's image without its stored key.
        for (int i = 0; i < SWITCHES.length; i++) {
            boolean before = settings.getBoolean(KEYS[i], false);
            row(SWITCHES[i]).performClick();
            assertEquals(KEYS[i], !before, settings.getBoolean(KEYS[i], false));
            assertSwitchesShowStoredState();
        }
    }

    /** Toggle rules: call received on turns incoming on, incoming off turns call received off; hide all on turns hide on. */
    @Test
    public void coupledSwitchKeys() {
        launch();
        // These two clicks put both keys into a known state whatever their defaults: after the
        // incoming click, incoming is asserted off, and by the rule call received follows it.
        row(R.id.callreceivedbtn).performClick();
        row(R.id.cb_incoming_call).performClick();
        assertFalse(settings.getBoolean("offonincoming", true));
        // Turning call received on from that state must turn incoming on as well.
        row(R.id.callreceivedbtn).performClick();
        assertTrue(settings.getBoolean("offoncallreceived", false));
        assertTrue(settings.getBoolean("offonincoming", false));
        // Turning incoming off again must take call received down with it.
        row(R.id.cb_incoming_call).performClick();
        assertFalse(settings.getBoolean("offoncallreceived", true));

        // hideid is first set off so that the next step can show hide all turning it on.
        row(R.id.hideidbutton).performClick();
        assertFalse(settings.getBoolean("hideid", true));
        row(R.id.hideallidbtn).performClick();
        assertTrue(settings.getBoolean("hideid", false));
        // Turning hide all off leaves hideid on; the coupling runs one way only.
        row(R.id.hideallidbtn).performClick();
        assertFalse(settings.getBoolean("hideallid", true));
        assertTrue(settings.getBoolean("hideid", false));
        assertSwitchesShowStoredState();
    }

    /** Each row opens its screen, and each screen's back control closes it with the slide-out. */
    @Test
    public void rowsOpenScreensThatCloseWithSlideOut() {
        launch();
        // rows, screens and backs are parallel arrays: row i opens screens[i], whose back control
        // has the id backs[i].
        int[] rows = {R.id.speedial, R.id.appdial, R.id.screendelay, R.id.childlock, R.id.simmanagement, R.id.effect,
                R.id.SetSMS_btn_sendSMS, R.id.readme, R.id.about_option, R.id.businessDialer_layout};
        Class<?>[] screens = {SpeedDialActivity.class, SpeedDialForApps.class, ScreenDelayActivity.class, Lockdetail.class,
                DualSimSetupActivity.class, SelectTransitionEffect.class, SmsActivity.class, Readme.class, About.class,
                BusinessDialer.class};
        int[] backs = {R.id.speed_dial_back, R.id.apps_back, R.id.screen_delay_back, R.id.lock_back, R.id.dual_sim_back,
                R.id.effect_back, R.id.sms_back, R.id.readme_back, R.id.about_back, R.id.business_back};
        for (int i = 0; i < rows.length; i++) {
            // The cast is unchecked because open is generic in the screen type and the array holds
            // Class<?> entries.
            @SuppressWarnings("unchecked")
            Activity screen = open(rows[i], (Class<Activity>) screens[i]);
            screen.findViewById(backs[i]).performClick();
            assertTrue(screens[i].getName(), screen.isFinishing());
            // The back control must finish the screen and also set the slide-out-right exit
            // animation.
            assertEquals(R.anim.myslideoutright, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
        }
    }

    /** SpeedDialForApps stores the default order on first open; a pick swaps two slots and the pad's keys 4-9 follow. */
    @Test
    public void appOrderReachesTheKeypad() {
        // Anna is added before launch so the keypad search has a contact to find.
        TestProviders.addMobileContact("Anna", "0301");
        launch();
        SpeedDialForApps apps = open(R.id.appdial, SpeedDialForApps.class);
        // Opening the screen for the first time writes the default order: Whatsapp in slot 0 and
        // SMS in slot 5.
        assertEquals("Whatsapp", settings.getString("app_pos0", null));
        assertEquals("SMS", settings.getString("app_pos5", null));
        // The default "null" makes the check fail when app_pos is missing as well as when it holds
        // the text "null".
        assertFalse("null".equals(settings.getString("app_pos", "null")));

        // Tapping icon 0 opens the picker, whose sixth choice is the app currently in slot 5.
        apps.appIcons[0].performClick();
        assertTrue(apps.appPickerDialog.isShowing());
        assertEquals("SMS", apps.sixthAppChoice.getText().toString());
        // Picking it swaps the two slots: slot 0 becomes SMS and slot 5 becomes Whatsapp, and the
        // label and icon follow.
        apps.sixthAppChoice.performClick();
        assertFalse(apps.appPickerDialog.isShowing());
        assertEquals("SMS", settings.getString("app_pos0", null));
        assertEquals("Whatsapp", settings.getString("app_pos5", null));
        assertEquals("Whatsapp", apps.appLabels[5].getText().toString());
        assertEquals(R.drawable.msg_speeddial, image(apps.appIcons[0]));

        // A new launch builds a new keypad, which reads the order just stored.
        launch();
        DialpadFragment pad = activity.dialpadFragment;
        // Digits 2 then 6 cover the letters A and N on a standard phone keypad, which matches
        // Anna; after the shown name is tapped, the keys carry app names as tags.
        pad.getView().findViewById(R.id.button2).performClick();
        pad.getView().findViewById(R.id.button6).performClick();
        pad.getView().findViewById(R.id.nameTextView).performClick();
        // Key number is slot plus 4: slot 0 (SMS) gives key 4, and slot 5 (Whatsapp) gives key 9.
        assertEquals("SMS", pad.getView().findViewById(R.id.button4).getTag());
        assertEquals("Whatsapp", pad.getView().findViewById(R.id.button9).getTag());
    }

    /** A speed-dial row picks a contact's number for its digit; a long press on that key calls it; clear removes it. */
    @Test
    public void speedDialNumberIsPickedAndCalled() {
        // The id returned is the phone row's id, which is used below to build the picker's result
        // URI.
        long phoneRow = TestProviders.addMobileContact("Bob", "0302");
        launch();
        SpeedDialActivity speedDial = open(R.id.speedial, SpeedDialActivity.class);
        // Row index i stands for digit i + 1, so child 1 is digit 2, which is stored as speeddial2
        // and shown in numberTexts[2].
        speedDial.rowsLayout.getChildAt(1).performClick();
        Intent pick = shadowOf(speedDial).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_URI, pick.getData());
        // Plays the contact picker's answer back: the URI of Bob's phone row, which the screen
        // resolves to its number.
        shadowOf(speedDial).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, phoneRow)));
        assertEquals("0302", settings.getString("speeddial2", null));
        assertEquals("0302", speedDial.numberTexts[2].getText().toString());

        // The main screen is relaunched so its keypad reads the new speed-dial key.
        launch();
        activity.dialpadFragment.getView().findViewById(R.id.button2).performLongClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0302", call.getDataString());

        // The speed-dial screen from before the relaunch is still live; its clear button removes
        // the key entirely rather than storing an empty value.
        speedDial.rowsLayout.getChildAt(1).findViewById(R.id.speed_dial_clear).performClick();
        assertFalse(settings.contains("speeddial2"));
    }

    /** The delays are stored in ms and the caller screen waits that long. */
    @Test
    public void screenDelayHoldsTheCallerScreen() {
        launch();
        ScreenDelayActivity delay = open(R.id.screendelay, ScreenDelayActivity.class);
        ((SeekBar) delay.findViewById(R.id.incoming_delay_seekbar)).setProgress(1500);
        ((SeekBar) delay.findViewById(R.id.outgoing_delay_seekbar)).setProgress(900);
        // Moving a seek bar stores its progress straight away, in milliseconds, with no save step.
        assertEquals(1500, settings.getInt("incomingdelay", 0));
        assertEquals(900, settings.getInt("outgoingdelay", 0));

        // Clears app-level starts so that only a start caused by the ringing call is seen.
        shadowOf(app).clearNextStartedActivities();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0555");
        // With a 1500 ms delay, 1400 ms of looper time is not enough and nothing starts; the next
        // 100 ms reaches 1500 and the caller screen opens.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(CallReceivedScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Dual SIM on with SIM 2 chosen places calls on slot 1; always ask shows the SIM list. */
    @Test
    public void dualSimChoiceSetsTheCallSlot() {
        launch();
        DualSimSetupActivity sim = open(R.id.simmanagement, DualSimSetupActivity.class);
        // Dual SIM is switched on, then SIM 2 is chosen.
        sim.findViewById(R.id.dual_sim_btn).performClick();
        sim.findViewById(R.id.sim_two).performClick();
        assertTrue(settings.getBoolean("offondualsimservice", false));
        assertEquals(R.drawable.button_on, image(sim.findViewById(R.id.dual_sim_btn)));
        // SIM 2 maps to the zero-based slot 1 that is passed on the call intent.
        assertEquals(1, businessCall("0301", "1").getIntExtra("simSlot", -1));

        sim.findViewById(R.id.sim_always_ask).performClick();
        // With always ask chosen, no call starts; a SIM chooser dialog opens instead.
        assertNull(businessCall("0301", "1"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select SIM", shadowOf(ask).getTitle().toString());
    }

    /** Dual-SIM rule: the choice is written exclusively, so an earlier "always ask" cannot outrank SIM 1. */
    @Test
    public void dualSimChoiceIsExclusive() {
        // Built on its own without a main launch; only the dual-SIM keys matter here.
        DualSimSetupActivity sim = Robolectric.buildActivity(DualSimSetupActivity.class).setup().get();
        sim.findViewById(R.id.sim_always_ask).performClick();
        sim.findViewById(R.id.sim_one).performClick();
        // Choosing SIM 1 after always ask must clear always ask and SIM 2, not just set SIM 1.
        assertFalse(settings.getBoolean("offonalwaysask", true));
        assertTrue(settings.getBoolean("offonsim1", false));
        assertFalse(settings.getBoolean("offonsim2", true));
        assertFalse(((RadioButton) sim.findViewById(R.id.sim_always_ask)).isChecked());

        // A new screen reads the stored keys back, so SIM 1 must be the checked button.
        sim = Robolectric.buildActivity(DualSimSetupActivity.class).setup().get();
        assertTrue(((RadioButton) sim.findViewById(R.id.sim_one)).isChecked());
    }

    /** The chosen effect is stored, and the resumed main screen's pager transforms pages with it. */
    @Test
    public void transitionEffectReachesThePager() {
        launch();
        SelectTransitionEffect effect = open(R.id.effect, SelectTransitionEffect.class);
        assertTrue(((RadioButton) effect.findViewById(R.id.effect_default)).isChecked());
        // Choosing an effect stores its index (the second effect is 1) and closes the screen.
        effect.findViewById(R.id.effect_second).performClick();
        assertEquals(1, settings.getInt("transition_effect", -1));
        assertTrue(effect.isFinishing());

        // Pause and resume on the same instance make it read the effect again in onResume.
        controller.pause().resume();
        assertEquals(1, activity.transitionStyle);
        View keypad = activity.dialpadFragment.getView();
        // At rest the keypad page is at full scale, so any shrink seen below comes from the drag.
        assertEquals(1f, keypad.getScaleX(), 0f);
        Starting_Activity.viewPager.beginFakeDrag();
        // A fake drag of -60 pixels moves the pager toward the next page, and the chosen effect
        // then scales the keypad page below 1.
        Starting_Activity.viewPager.fakeDragBy(-60);
        assertTrue(keypad.getScaleX() < 1f);
    }

    /** The auto-reply switch and text are stored, and a missed call is answered with that text. */
    @Test
    public void autoReplyTextGoesToMissedCaller() {
        launch();
        SmsActivity sms = open(R.id.SetSMS_btn_sendSMS, SmsActivity.class);
        ((EditText) sms.findViewById(R.id.autoreply_msg)).setText("In a meeting");
        sms.findViewById(R.id.autoreply_btn).performClick();
        sms.findViewById(R.id.autoreply_save).performClick();
        assertTrue(settings.getBoolean("autoreply", false));
        assertEquals("In a meeting", settings.getString("autoreply_msg", null));
        assertTrue(sms.isFinishing());

        // Ringing followed by idle, with no answer in between, is handled as a missed call and
        // triggers the reply SMS.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "0555");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("In a meeting", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    /** The child lock switch is stored, and an outgoing call is then cancelled. */
    @Test
    public void childLockCancelsOutgoingCalls() {
        launch();
        Lockdetail lock = open(R.id.childlock, Lockdetail.class);
        // One tap turns the child lock on and shows the on image.
        lock.findViewById(R.id.childlock_btn).performClick();
        assertTrue(settings.getBoolean("childlock", false));
        assertEquals(R.drawable.button_on, image(lock.findViewById(R.id.childlock_btn)));

        // A one-slot array lets the anonymous receiver write its result; "unset" tells a receiver
        // that never ran apart from a null result.
        final String[] result = {"unset"};
        Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "0301");
        // The ordered broadcast starts with "0301" as result data, and the final receiver reads it
        // after the app's receivers; a null result means the outgoing call was cancelled.
        app.sendOrderedBroadcast(outgoing, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, "0301", null);
        // Runs the ordered broadcast through to the final receiver.
        ShadowLooper.idleMainLooper();
        assertNull(result[0]);
    }

    /** The business dialer calls number + "," + extension through the app's call path; no number, no call. */
    @Test
    public void businessDialerCallsNumberWithExtension() {
        // Number and extension are joined with a comma: "0301 22" + "," + "45" gives "0301 22,45".
        Intent call = businessCall("0301 22", "45");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("0301 22,45", call.getData().getSchemeSpecificPart());
        // With no dual-SIM choice stored, the call goes to slot 0.
        assertEquals(0, call.getIntExtra("simSlot", -1));
        // An empty number starts nothing, whatever the extension.
        assertNull(businessCall("", "77"));
    }

    /** Rate us opens this app's store page, buy pro its store link, more apps the publisher's listing; offline only a toast. */
    @Test
    public void storeRowsNeedNetwork() {
        launch();
        row(R.id.rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        row(R.id.buypro).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // More apps opens a screen that starts the listing URL itself and then finishes.
        MoreApps more = open(R.id.moreapp, MoreApps.class);
        assertEquals(app.getString(R.string.settings_more_apps_url), shadowOf(more).getNextStartedActivity().getDataString());
        assertTrue(more.isFinishing());

        // A null active network is what the store rows see as being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(R.id.rateus).performClick();
        row(R.id.moreapp).performClick();
        // Neither tap started anything offline; only the toast below shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Oops! Please check internet connection.", ShadowToast.getTextOfLatestToast());
    }

    /** The notification row is red until this app's listener service holds notification access. */
    @Test
    public void notificationRowTurnsNormalWithAccess() {
        // Confirms the package declares exactly one notification listener service and that it
        // requires the bind permission.
        List<ResolveInfo> listeners = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals(1, listeners.size());
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", listeners.get(0).serviceInfo.permission);

        launch();
        TextView text = (TextView) row(R.id.missed_call_manage_text);
        // Red until access is granted; tapping the row opens the system listener settings.
        assertEquals(Color.RED, text.getCurrentTextColor());
        row(R.id.notification).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        ComponentName service = new ComponentName(app, listeners.get(0).serviceInfo.name);
        // Writing the flattened component into enabled_notification_listeners is how access is
        // granted here.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", service.flattenToString());
        // The colour is checked again on resume, so pause and resume pick up the new access.
        controller.pause().resume();
        assertEquals(app.getResources().getColor(R.color.field_text_color), text.getCurrentTextColor());
    }
}
