/*
 * Drives the dial pad by real clicks inside a launched activity under Robolectric, then checks the
 * text it shows, the views it hides and the intents it starts. setUp registers the test content
 * providers, grants the activity's permissions, gives the media shadow a length for any sound and
 * seeds three mobile contacts. Tests write the "settings" preferences before calling launch, so
 * the pad reads those values when it starts. The helper tap drains the main looper after its
 * clicks and hold does not. The helper started takes intents off the shadow's queue, so each call
 * sees only intents that were not read before.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dial pad's jobs, run through DialpadFragment inside Starting_Activity, then their rules. */
@RunWith(RobolectricTestRunner.class)
public class DialpadJobsTest {
    Application app;
    SharedPreferences settings;
    /**
     * Replaced on every launch; pad is read from it straight after, so both always belong to the
     * same launch.
     */
    Starting_Activity activity;
    DialpadFragment pad;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Comes before the contact inserts below and before any launch.
        TestProviders.register();
        shadowOf(app).grantPermissions(Starting_Activity.PERMISSIONS);
        // Robolectric's player must be told how long any sound it is handed lasts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The first two names begin with letters on keys 2 then 6. The third number contains 5 0 9
        // only once its hyphen is dropped. The T9 tests depend on these values and this order.
        TestProviders.addMobileContact("Anna", "0301");
        TestProviders.addMobileContact("Bob", "0302");
        TestProviders.addMobileContact("Carl", "555-0901");
        // Same preferences file the pad reads; commit writes synchronously, so a value is in place
        // before the next launch or key press.
        settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Each call starts a fresh activity and points pad at its dial pad fragment.
     */
    void launch(Intent intent) {
        activity = TestProviders.launch(intent);
        pad = activity.dialpadFragment;
    }

    void launch() {
        launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Searches only the fragment's own view, so an id that lives elsewhere in the activity gives
     * null.
     */
    View view(int id) {
        return pad.getView().findViewById(id);
    }

    /**
     * Clicks the ids in order, then runs everything queued on the main looper, so work posted by
     * any of the clicks has finished before the test asserts.
     */
    void tap(int... ids) {
        for (int id : ids)
            view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Does not drain the looper, so only what the long click does at once is visible right after
     * it.
     */
    void hold(int id) {
        view(id).performLongClick();
    }

    String number() {
        return pad.numberText.getText().toString();
    }

    String name() {
        return pad.nameText.getText().toString();
    }

    /** The next started activity with this action; other pages' start-ups are skipped. */
    Intent started(String action) {
        // Each step removes an intent from the queue, so a skipped or returned intent is gone for
        // later calls; null means the queue ran out without a match.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity())
            if (action.equals(i.getAction()))
                return i;
        return null;
    }

    /** Keys type, long 0/star/hash give + , ;, clear and long clear, key sound when "keypadsound". */
    @Test
    public void keysTypeClearAndSound() {
        launch();
        tap(R.id.button1, R.id.button2, R.id.buttonStar, R.id.buttonHash);
        hold(R.id.button0);
        hold(R.id.buttonStar);
        hold(R.id.buttonHash);
        // Taps give 1 2 * #, and long 0, star and hash then append +, comma and semicolon, which
        // makes 12*#+,;.
        assertEquals("12*#+,;", number());
        assertEquals(View.VISIBLE, view(R.id.buttonC).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.buttonAdd).getVisibility());
        tap(R.id.buttonC);
        // A tap on clear drops only the last character.
        assertEquals("12*#+,", number());
        hold(R.id.buttonC);
        // A long clear empties the field, and with no number both clear and add become INVISIBLE,
        // so they still take their space in the layout.
        assertEquals("", number());
        assertEquals(View.INVISIBLE, view(R.id.buttonC).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.buttonAdd).getVisibility());

        // The first run turned the key sound on.
        tap(R.id.button5);
        assertTrue(pad.keypadPlayer.isPlaying());
        // Written while the pad is open, yet the next key obeys it, so the setting is read on each
        // press and not only at launch.
        settings.edit().putBoolean("keypadsound", false).commit();
        tap(R.id.button6);
        assertFalse(pad.keypadPlayer.isPlaying());
        assertEquals("56", number());
    }

    /** The call button calls the encoded number on slot 0 and stores it as the last dialled. */
    @Test
    public void callButtonCallsTheNumber() {
        launch();
        hold(R.id.button0);
        tap(R.id.button1, R.id.buttonHash, R.id.buttonCall);
        Intent call = started(Intent.ACTION_CALL);
        // +1# is URL-encoded in the tel: URI, + as %2B and # as %23; an unencoded # would start a
        // URI fragment.
        assertEquals("tel:%2B1%23", call.getDataString());
        // No dual-SIM setting is written, so the call goes to slot 0.
        assertEquals(0, call.getIntExtra("simSlot", -1));
        // The stored last number keeps the raw characters, not the encoded form.
        assertEquals("+1#", settings.getString("lastdialednumber", null));
    }

    /** Typed digits show the first T9 match and its hint; name taps cycle the matches with app keys and the popup. */
    @Test
    public void t9MatchesCycleOnNameTaps() {
        launch();
        // 2 then 6 match the first fixture name, so it shows along with the tap-for-T9 hint.
        tap(R.id.button2, R.id.button6);
        assertEquals("Anna", name());
        assertEquals(View.VISIBLE, view(R.id.touch_for_t9).getVisibility());

        // The first name tap picks the match: its number fills the field, key 1 hides, key 4 is
        // tagged for an app, the hint goes and the intro popup opens.
        tap(R.id.nameTextView);
        assertEquals("0301", number());
        assertEquals("Anna", name());
        assertEquals(View.INVISIBLE, view(R.id.button1).getVisibility());
        assertEquals("Whatsapp", view(R.id.button4).getTag());
        assertEquals(View.GONE, view(R.id.touch_for_t9).getVisibility());
        assertTrue(pad.introPopup.isShowing());
        // Clicking the popup's own content closes it.
        pad.introPopup.getContentView().findViewById(R.id.window_popup).performClick();
        assertFalse(pad.introPopup.isShowing());

        // Two names match 2 6, so the next tap moves to the second one, and a tap on the number
        // area moves on again and wraps back to the first.
        tap(R.id.nameTextView);
        assertEquals("Bob", name());
        assertEquals("0302", number());
        tap(R.id.numberTextContainer);
        assertEquals("Anna", name());
    }

    /** After a pick, key 4 opens WhatsApp for the number (one leading 0 dropped) and the keypad comes back. */
    @Test
    public void appKeyOpensWhatsapp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Puts the package into the shadow package manager, so the app key finds the app present.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        launch();
        tap(R.id.button2, R.id.button6, R.id.nameTextView, R.id.button4);
        Intent chat = started(Intent.ACTION_SENDTO);
        // The picked number 0301 loses one leading 0 in the smsto: URI, which gives 301.
        assertEquals("smsto:301", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
        // Once the chat has started the app keys reset: key 4 is tagged empty again and key 1
        // shows.
        assertEquals("empty", view(R.id.button4).getTag());
        assertEquals(View.VISIBLE, view(R.id.button1).getVisibility());
    }

    /** "+" opens the new-contact screen with the number. */
    @Test
    public void addButtonOpensNewContact() {
        launch();
        tap(R.id.button1, R.id.button2, R.id.buttonAdd);
        Intent add = shadowOf(activity).getNextStartedActivity();
        // Skips the other start-ups until the new-contact screen's intent comes up.
        while (!AddNewContactActivity.class.getName().equals(add.getComponent().getClassName()))
            add = shadowOf(activity).getNextStartedActivity();
        // The typed digits are handed over in the extra "number".
        assertEquals("12", add.getStringExtra("number"));
    }

    /** Long-press on a digit calls the number set for it; a digit without one calls nothing. */
    @Test
    public void longDigitSpeedDials() {
        // The number for digit 5 is read from speeddial5, written before launch.
        settings.edit().putString("speeddial5", "0302").commit();
        launch();
        hold(R.id.button5);
        assertEquals("tel:0302", started(Intent.ACTION_CALL).getDataString());
        // Empties the field before the next long press.
        tap(R.id.buttonC);
        hold(R.id.button6);
        // speeddial6 was never written, so no call intent is queued.
        assertNull(started(Intent.ACTION_CALL));
    }

    /** Long-press on the name or number pastes the clipboard's dialable characters. */
    @Test
    public void longNamePastesClipboard() {
        launch();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only dialable characters survive: letters, spaces, brackets and hyphens drop, while +,
        // the digits and the comma stay, giving +15550102030,.
        clipboard.setPrimaryClip(ClipData.newPlainText("n", "Call +1 (555) 010-2030, ok"));
        hold(R.id.nameTextView);
        assertEquals("+15550102030,", number());
    }

    /** T9 rules: digits match inside numbers without separators and names spelled on the keypad; none clears the name. */
    @Test
    public void t9MatchesByNumberAndByLetters() {
        launch();
        // 5 0 9 matches the third number only with its hyphen ignored.
        tap(R.id.button5, R.id.button0, R.id.button9);
        assertEquals("Carl", name());
        // Three clears empty the field, then 2 2 7 finds the same contact through the letters of
        // its name.
        tap(R.id.buttonC, R.id.buttonC, R.id.buttonC, R.id.button2, R.id.button2, R.id.button7);
        assertEquals("Carl", name());
        assertEquals(1, pad.contactLoader.getContacts().size());
        // Adding 1 leaves no match, so the name clears and the loader holds no contacts.
        tap(R.id.button1);
        assertEquals("", name());
        assertEquals(0, pad.contactLoader.getContacts().size());
    }

    /** A new search sees a contact saved since the last one. */
    @Test
    public void t9FindsAContactSavedAfterASearch() {
        launch();
        // 7 3 8 7 matches no one yet.
        tap(R.id.button7, R.id.button3, R.id.button8, R.id.button7);
        assertEquals("", name());
        // Added while the pad is open; the long clear ends the old search, so the retyped digits
        // start a new one that finds the new contact.
        TestProviders.addMobileContact("Petra Quist", "0309 7387");
        hold(R.id.buttonC);
        tap(R.id.button7, R.id.button3, R.id.button8, R.id.button7);
        assertEquals("Petra Quist", name());
    }

    /** Cycling: editing a picked number drops the app keys and starts the cycle again at the first match. */
    @Test
    public void editingAPickRestartsTheCycle() {
        launch();
        tap(R.id.button2, R.id.button6, R.id.nameTextView);
        assertEquals("0301", number());
        // Clearing one digit of a picked number counts as an edit: the app keys drop, the name
        // goes back to the first match, and the next name tap starts the cycle over.
        tap(R.id.buttonC);
        assertEquals("empty", view(R.id.button4).getTag());
        assertEquals("Anna", name());
        tap(R.id.nameTextView);
        assertEquals("0301", number());
    }

    /** Cycling after a reset to -1: the next tap shows the first match, also when it is the only one. */
    @Test
    public void cycleResetToMinusOneStartsAtFirstMatch() {
        launch();
        tap(R.id.button5, R.id.button0, R.id.button9);
        // Sets the cycle index to -1; the next tap must land on index 0 and not skip past it.
        pad.lastSpeedDialIndex = -1;
        tap(R.id.nameTextView);
        // Only one contact matches 5 0 9, and it is still picked.
        assertEquals("555-0901", number());
        hold(R.id.buttonC);
        tap(R.id.button2, R.id.button6);
        // The same reset with two matches also starts at the first one.
        pad.lastSpeedDialIndex = -1;
        tap(R.id.nameTextView);
        assertEquals("0301", number());
    }

    /** Redial: on an empty pad the call button brings back the last number, and the next press calls it. */
    @Test
    public void emptyPadRedials() {
        settings.edit().putString("lastdialednumber", "0301").commit();
        launch();
        // The first press on an empty pad only fills in the last number; no call is queued.
        tap(R.id.buttonCall);
        assertEquals("0301", number());
        assertNull(started(Intent.ACTION_CALL));
        tap(R.id.buttonCall);
        assertEquals("tel:0301", started(Intent.ACTION_CALL).getDataString());
    }

    /** SIM rules: dual SIM with SIM 1 uses slot 0, without it slot 1, "always ask" calls the slot picked. */
    @Test
    public void dualSimRules() {
        settings.edit().putBoolean("offondualsimservice", true).putBoolean("offonsim1", true).commit();
        launch();
        tap(R.id.button1, R.id.buttonCall);
        // Dual SIM on with SIM 1 on calls on slot 0.
        assertEquals(0, started(Intent.ACTION_CALL).getIntExtra("simSlot", -1));
        settings.edit().putBoolean("offonsim1", false).commit();
        // The 1 is still in the field, so call is pressed again without typing; with SIM 1 off the
        // call goes to slot 1.
        tap(R.id.buttonCall);
        assertEquals(1, started(Intent.ACTION_CALL).getIntExtra("simSlot", -1));
        settings.edit().putBoolean("offonalwaysask", true).commit();
        // "Always ask" holds the call until a slot is picked in a dialog.
        tap(R.id.buttonCall);
        assertNull(started(Intent.ACTION_CALL));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the list gives slot 1, and the number is unchanged.
        shadowOf(ask).clickOnItem(1);
        Intent call = started(Intent.ACTION_CALL);
        assertEquals(1, call.getIntExtra("simSlot", -1));
        assertEquals("tel:1", call.getDataString());
    }

    /** Not installed: the app of the saved order shows a toast and its store page; with no store nothing crashes. */
    @Test
    public void appNotInstalledOpensStore() {
        // The saved order is switched on and names this app, which is not installed, and key 6
        // after a pick is where it lands.
        settings.edit().putString("app_pos", "set").putString("app_pos2", "Skype").commit();
        launch();
        tap(R.id.button2, R.id.button6, R.id.nameTextView, R.id.button6);
        assertEquals("Skype not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.skype.raider", started(Intent.ACTION_VIEW).getDataString());

        // With checkActivities on, starting an intent that nothing can handle throws, as it would
        // on a device; the pad must get through it and no store page is recorded.
        shadowOf(app).checkActivities(true);
        tap(R.id.nameTextView, R.id.button6);
        assertNull(started(Intent.ACTION_VIEW));
    }

    /** A "callbackno" hand-in calls once; the pad's view built again does not call a second time. */
    @Test
    public void callbackNumberCallsOnce() {
        // Starting with callbackno calls that number once at launch.
        launch(new Intent(app, Starting_Activity.class).putExtra("callbackno", "0302"));
        assertEquals("tel:0302", started(Intent.ACTION_CALL).getDataString());
        // Detaching and attaching builds the fragment's view again without a new fragment, so
        // whatever marks the callback as done must outlive the view.
        activity.getSupportFragmentManager().beginTransaction().detach(pad).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(pad).commitNow();
        ShadowLooper.idleMainLooper();
        assertNull(started(Intent.ACTION_CALL));
    }
}
