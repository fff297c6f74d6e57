/*
 * Exercises the recents (call log) flows through the real UI. Rows are inserted into the call log
 * provider with call(), the app is launched and switched to the recents tab with openRecents(),
 * and rows are clicked after row() forces a layout so the list has child views. Each click that
 * launches something is read back with started(), which pops the application's queue of
 * started-activity intents, so a test must consume them in the order they were started. Detail,
 * history, report and CSV screens are then built from those intents and checked through their
 * views, preferences, the flag database and provider counts.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentsJobsTest {
    /**
     * Fixed base time in milliseconds; every call's date is an offset back from it, so list order
     * depends on minutesAgo alone.
     */
    static final long NOW = 1700000000000L;
    ContentResolver resolver;
    /**
     * main and list are set only by openRecents, so tests that use rows must call it first.
     */
    Starting_Activity main;
    ListView list;

    @Before
    public void setUp() {
        // Runs before any call-log insert or launch in the tests.
        TestProviders.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    void call(String number, String name, int type, int minutesAgo, long seconds) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        // minutesAgo times 60000L is computed in long arithmetic; 30 minutes gives NOW -
        // 1,800,000, older than the 1-minute call at NOW - 60,000, which therefore sorts first.
        v.put(CallLog.Calls.DATE, NOW - minutesAgo * 60000L);
        v.put(CallLog.Calls.DURATION, seconds);
        resolver.insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** Launches the app and taps the recents tab, as the user reaches the call log. */
    void openRecents() {
        main = TestProviders.launch(new Intent(Intent.ACTION_MAIN));
        main.recentsTab.performClick();
        ShadowLooper.idleMainLooper();
        // Read after the tab click and the looper idle, so the fragment's views exist by then.
        list = main.recentsFragment.callLogList;
        // Drop what the launch started (the permission request).
        while (started() != null) {
        }
    }

    /** Taps "Add" of the latest alert; the dialog hands the click on through the main looper. */
    static void clickPositive() {
        // Throws if no alert has been shown yet; callers open one just before calling this.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    View row(int position) {
        // A list without layout has no children; measuring it exactly 480 by 3000 px leaves room
        // for every row these tests add, so the child index equals the adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list.getChildAt(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    Intent started() {
        // Returns null when nothing more was started; each call removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    int count(String selection, String... args) {
        // Counts call-log rows matching the selection; projection and sort order are left null
        // because only the count is used.
        Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, null, selection, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Opens the detail screen from the first row's detail control. */
    CalllogDetailActivity openDetail() {
        // Row 0 is the newest call.
        row(0).findViewById(R.id.calllog_detail).performClick();
        Intent intent = started();
        // Checks that the detail screen was launched before building it from the same intent.
        assertEquals(CalllogDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CalllogDetailActivity.class, intent).setup().get();
    }

    /** The recents tab lists the log newest first; a row calls back and texts its number. */
    @Test
    public void recentsListNewestFirstCallBackAndSms() {
        call("5550101", "Old Call", CallLog.Calls.INCOMING_TYPE, 30, 10);
        call("5550102", "New Call", CallLog.Calls.OUTGOING_TYPE, 1, 20);
        openRecents();
        // Item 1 of the pager is the recents page.
        assertEquals(1, Starting_Activity.viewPager.getCurrentItem());
        // After the tap, the tab shows the recentcalls_s background.
        assertEquals(R.drawable.recentcalls_s, shadowOf(main.recentsTab.getBackground()).getCreatedFromResId());
        assertEquals(2, list.getCount());
        assertEquals("New Call", text(row(0), R.id.calllog_name));
        assertEquals("Old Call", text(row(1), R.id.calllog_name));

        // Row 1 is the older call: it was inserted first and dated 30 minutes back.
        row(1).findViewById(R.id.calllog_call).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550101", dial.getDataString());
        // Calling back also stores the number as lastdialednumber in the settings prefs.
        assertEquals("5550101", main.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("lastdialednumber", null));

        row(0).findViewById(R.id.calllog_message).performClick();
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5550102", sms.getDataString());
    }

    /** A long press shows the popup with the contact's photo, the apps in the saved order and a call icon. */
    @Test
    public void longPressPopupShowsPhotoAppsInSavedOrderAndCalls() {
        // The call below is logged with no cached name, so the popup's name and photo must come
        // from this contact.
        TestProviders.addContact("Ann Lee", "5550111", true);
        call("5550111", null, CallLog.Calls.INCOMING_TYPE, 1, 5);
        // Saves an app order, marked as set, with SMS in the first slot and Whatsapp in the
        // second.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("app_pos", "set").putString("app_pos0", "SMS").putString("app_pos1", "Whatsapp").commit();
        openRecents();
        row(0).findViewById(R.id.calllog_item).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("Ann Lee", text(content, R.id.nametext));
        assertEquals("5550111", text(content, R.id.numbertext));
        // The contact's photo is shown as a bitmap.
        assertTrue(((ImageView) content.findViewById(R.id.calllogcontactimg)).getDrawable() instanceof BitmapDrawable);
        assertEquals("SMS", content.findViewById(R.id.app1).getTag());
        assertEquals("Whatsapp", content.findViewById(R.id.app2).getTag());

        content.findViewById(R.id.app1).performClick();
        // Choosing an app closes the popup before that app is started.
        assertFalse(popup.isShowing());
        assertEquals("smsto:5550111", started().getDataString());

        // A second long press opens a fresh popup, read again through getLatestPopupWindow.
        row(0).findViewById(R.id.calllog_item).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calltolog).performClick();
        assertEquals(Intent.ACTION_CALL, started().getAction());
    }

    /** Tapping an unknown number's photo offers to add it, and "Add" opens the new-contact screen with it. */
    @Test
    public void unknownNumberAddedToContacts() {
        // No cached name and no matching contact make this an unknown number.
        call("5550131", null, CallLog.Calls.INCOMING_TYPE, 1, 3);
        openRecents();
        row(0).findViewById(R.id.calllog_photo).performClick();
        clickPositive();
        Intent add = started();
        assertEquals(AddNewContactActivity.class.getName(), add.getComponent().getClassName());
        // The number is passed on as the number extra.
        assertEquals("5550131", add.getStringExtra("number"));
    }

    /** A row opens the call detail, which shows the call and calls, blocks and flags the number. */
    @Test
    public void detailScreenShowsCallAndCallsBlocksFlags() {
        // 75 seconds shows as 0:01:15, in hours:minutes:seconds.
        call("5550141", null, CallLog.Calls.OUTGOING_TYPE, 1, 75);
        openRecents();
        CalllogDetailActivity detail = openDetail();
        assertEquals("5550141", text(detail.getWindow().getDecorView(), R.id.txt_mob));
        assertEquals("Outgoing", text(detail.getWindow().getDecorView(), R.id.calltype));
        assertEquals("0:01:15", text(detail.getWindow().getDecorView(), R.id.callduration));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit).getVisibility());

        detail.findViewById(R.id.call_btn).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550141", dial.getDataString());

        // Blocking stores a boolean in settings keyed by the number itself; a second tap clears
        // it.
        detail.findViewById(R.id.blockContactTextView).performClick();
        assertTrue(detail.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("5550141", false));
        assertEquals("Unblock contact", detail.blockContactText.getText().toString());
        detail.findViewById(R.id.blockContactTextView).performClick();
        // A default of true here proves the key is false or removed after the second tap.
        assertFalse(detail.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("5550141", true));

        // Flagging adds one flag_numbers row for the number, and removing the flag empties the
        // table again.
        detail.findViewById(R.id.set_flag).performClick();
        assertEquals("Remove Flag", detail.setFlagText.getText().toString());
        Cursor flags = detail.flagDatabase.rawQuery("SELECT name FROM flag_numbers WHERE numbers = ?", new String[] { "5550141" });
        assertEquals(1, flags.getCount());
        flags.close();
        detail.findViewById(R.id.set_flag).performClick();
        assertEquals("Set Flag", detail.setFlagText.getText().toString());
        flags = detail.flagDatabase.rawQuery("SELECT name FROM flag_numbers", null);
        assertEquals(0, flags.getCount());
        flags.close();
    }

    /** The call detail for a contact with several numbers: the detail shows and calls the number of the call, with its type. */
    @Test
    public void detailScreenShowsTheCallsOwnNumberOfAContact() {
        // A contact with two numbers of different types; the logged call matches only the mobile
        // one.
        long raw = TestProviders.addContact("Ann Lee");
        TestProviders.addPhone(raw, "5550111", Phone.TYPE_MOBILE);
        TestProviders.addPhone(raw, "5550112", Phone.TYPE_WORK);
        call("5550111", "Ann Lee", CallLog.Calls.INCOMING_TYPE, 1, 5);
        openRecents();
        CalllogDetailActivity detail = openDetail();
        assertEquals("5550111", text(detail.getWindow().getDecorView(), R.id.txt_mob));
        // The type label belongs to the number that was called, not to the contact's other number.
        assertEquals("Mobile", text(detail.getWindow().getDecorView(), R.id.call_type_call));
        detail.findViewById(R.id.call_btn).performClick();
        assertEquals("tel:5550111", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** "All call history" lists that number's calls; long press shows one, the call icon dials. */
    @Test
    public void allCallHistoryOfOneNumber() {
        // Two calls for 5550151 and one for another number; the history must list only the first
        // two.
        call("5550151", null, CallLog.Calls.INCOMING_TYPE, 1, 61);
        call("5550151", null, CallLog.Calls.MISSED_TYPE, 5, 0);
        call("5550152", null, CallLog.Calls.OUTGOING_TYPE, 3, 7);
        openRecents();
        CalllogDetailActivity detail = openDetail();
        detail.findViewById(R.id.all_callHistory).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ViewAllCallHistory history = Robolectric.buildActivity(ViewAllCallHistory.class, intent).setup().get();
        assertEquals(2, history.historyList.getCount());

        View first = history.adapter.getView(0, null, history.historyList);
        // Row 0 is that number's newest call, the incoming one from 1 minute ago; the missed call
        // from 5 minutes ago follows.
        assertEquals("Incoming", text(first, R.id.history_row_type));
        history.historyList.getOnItemLongClickListener().onItemLongClick(history.historyList, first, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 61 seconds formats as 0:01:01.
        assertEquals("0:01:01", text(dialog.getWindow().getDecorView(), R.id.history_dialog_duration));
        dialog.findViewById(R.id.history_dialog_close).performClick();
        assertFalse(dialog.isShowing());

        history.findViewById(R.id.history_call).performClick();
        assertEquals("tel:5550151", shadowOf(history).getNextStartedActivity().getDataString());
        // Add asks first, as the recents photo does, and then passes the number on.
        history.findViewById(R.id.history_add).performClick();
        clickPositive();
        assertEquals("5550151", shadowOf(history).getNextStartedActivity().getStringExtra("number"));
    }

    /** "Call log analysis" opens the report for the number under the shown name. */
    @Test
    public void callLogReportForNumber() {
        // The contact's name, not the number, must become the report title.
        TestProviders.addContact("Bo Chan", "5550161", false);
        call("5550161", "Bo Chan", CallLog.Calls.INCOMING_TYPE, 1, 30);
        openRecents();
        CalllogDetailActivity detail = openDetail();
        detail.findViewById(R.id.call_log_report).performClick();
        ReportForContactLog report = Robolectric.buildActivity(ReportForContactLog.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Bo Chan", report.titleText.getText().toString());
        // A single incoming call of 30 s.
        assertEquals("1 calls, 0:00:30", report.incomingText.getText().toString());
    }

    /** Sums by type: only the number's calls count, each type on its own line, other types left out. */
    @Test
    public void reportSumsByType() {
        // Several calls of different types for 5550171, plus a long outgoing call for 5550172 that
        // must not be counted.
        call("5550171", null, CallLog.Calls.INCOMING_TYPE, 1, 30);
        call("5550171", null, CallLog.Calls.INCOMING_TYPE, 2, 60);
        call("5550171", null, CallLog.Calls.OUTGOING_TYPE, 3, 45);
        call("5550171", null, CallLog.Calls.MISSED_TYPE, 4, 0);
        call("5550171", null, CallLog.Calls.REJECTED_TYPE, 5, 0);
        call("5550172", null, CallLog.Calls.OUTGOING_TYPE, 6, 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportForContactLog.class).putExtra("number", "5550171");
        ReportForContactLog report = Robolectric.buildActivity(ReportForContactLog.class, intent).setup().get();
        assertEquals("5550171", report.titleText.getText().toString());
        // 30 + 60 = 90 s across two incoming calls, shown as 0:01:30.
        assertEquals("2 calls, 0:01:30", report.incomingText.getText().toString());
        assertEquals("1 calls, 0:00:45", report.outgoingText.getText().toString());
        // Missed calls show a count only, as they have no talk time.
        assertEquals("1 calls", report.missedText.getText().toString());
        // Total counts the incoming, outgoing and missed calls (4) and sums 30+60+45+0 = 135 s =
        // 0:02:15; the rejected call and 5550172's 500 s are left out.
        assertEquals("4 calls, 0:02:15", report.totalText.getText().toString());
    }

    /** The call-log export with the CSV rules: the whole log newest first, one column each, commas and quotes escaped, shared as text/csv. */
    @Test
    public void csvExportOfWholeLogIsEscapedAndShared() throws Exception {
        // The name holds a comma and quotes, so CSV must wrap it in quotes and double each inner
        // quote.
        call("5550181", "Lee, Ann \"Jo\"", CallLog.Calls.INCOMING_TYPE, 10, 42);
        call("5550182", null, CallLog.Calls.MISSED_TYPE, 1, 0);
        // The export writes and shares the file as soon as the screen is set up, then finishes.
        CreateCallHistoryCSV export = Robolectric.buildActivity(CreateCallHistoryCSV.class).setup().get();
        Intent share = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/csv", share.getType());
        assertTrue(export.isFinishing());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a file URI, read straight from disk.
        List<String> lines = Files.readAllLines(new File(stream.getPath()).toPath());
        // Header plus one line per call.
        assertEquals(3, lines.size());
        assertEquals("Name,Number,Type,Date,Duration (s)", lines.get(0));
        // A null name becomes an empty first field, and the 1-minute missed call comes first as
        // the newest.
        assertTrue(lines.get(1).startsWith(",5550182,Missed,"));
        assertTrue(lines.get(2).startsWith("\"Lee, Ann \"\"Jo\"\"\",5550181,Incoming,"));
        // Duration is raw seconds in the last column; the date column before it is not checked.
        assertTrue(lines.get(2).endsWith(",42"));
    }

    /**
     * Deleting a number's entries, and which rows a delete removes: every entry of that number, tapped or not, and no other;
     * the list is requeried, and a recycled row shows its delete control again.
     */
    @Test
    public void deleteRemovesAllEntriesOfNumberOnly() {
        call("5550191", null, CallLog.Calls.MISSED_TYPE, 1, 0);
        call("5550192", null, CallLog.Calls.INCOMING_TYPE, 2, 9);
        call("5550191", null, CallLog.Calls.OUTGOING_TYPE, 3, 4);
        openRecents();
        View first = row(0);
        first.findViewById(R.id.calllog_delete).performClick();
        // Advances main-looper time by 700 ms so delayed work from the delete tap has run before
        // counting.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // Both entries of 5550191 are gone, including the older outgoing one that was never
        // tapped.
        assertEquals(0, count("number=?", "5550191"));
        assertEquals(1, count("number=?", "5550192"));
        // The list was requeried and now holds only the 5550192 call.
        assertEquals(1, list.getCount());
        // The list recycles the emptied row for another call: its delete control must show again.
        assertEquals(View.GONE, first.findViewById(R.id.calllog_delete).getVisibility());
        // Passing the emptied row as convertView makes the adapter reuse it for the remaining
        // call.
        View recycled = main.recentsFragment.adapter.getView(0, first, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.calllog_delete).getVisibility());
    }

    /** SIM rules of dialNumber: dual SIM off uses slot 0; "always ask" asks; otherwise SIM 1 flag gives slot 0, else slot 1. */
    @Test
    public void dialNumberSimRules() {
        call("5550201", null, CallLog.Calls.INCOMING_TYPE, 1, 3);
        openRecents();
        android.content.SharedPreferences prefs = main.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The same row's call control is reused; each preference change takes effect on the next
        // click.
        View callBack = row(0).findViewById(R.id.calllog_call);

        callBack.performClick();
        // The default prefs have dual SIM off, which gives slot 0.
        assertEquals(0, started().getIntExtra("simSlot", -1));

        prefs.edit().putBoolean("offondualsimservice", true).putBoolean("offonalwaysask", true).commit();
        callBack.performClick();
        // With always ask on, nothing starts until a SIM is picked from the list.
        assertEquals(null, started());
        // Item 1 is the second entry and maps to slot 1 in both extras.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent asked = started();
        assertEquals(1, asked.getIntExtra("simSlot", -1));
        assertEquals(1, asked.getIntExtra("com.android.phone.extra.slot", -1));

        prefs.edit().putBoolean("offonalwaysask", false).putBoolean("offonsim1", true).commit();
        callBack.performClick();
        // With always ask off, the SIM 1 flag picks slot 0.
        assertEquals(0, started().getIntExtra("simSlot", -1));

        prefs.edit().putBoolean("offonsim1", false).putBoolean("offonsim2", false).commit();
        callBack.performClick();
        Intent fallback = started();
        assertEquals(1, fallback.getIntExtra("simSlot", -1));
        // With neither SIM flag set, the call falls back to slot 1, which is also given as the
        // slot extra.
        assertEquals(1, fallback.getIntExtra("slot", -1));
    }
}
