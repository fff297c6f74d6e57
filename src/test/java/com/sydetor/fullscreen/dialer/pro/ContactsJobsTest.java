/*
 * Robolectric tests that drive the app's contacts, favourites and contact-detail screens against
 * contacts created through TestProviders. Each test seeds contacts and preferences, launches an
 * activity, clicks views or dialogs, and then checks the started intents, sent broadcasts, written
 * preferences, scheduled alarms and posted notifications. The helpers build contacts, launch
 * screens, read adapter rows and walk the detail screen's number-row view tree. Most interactions
 * are followed by idle(), because work posted to the main looper must run before anything is
 * asserted. setUp resets the static flags that one test can change for the next.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetor.fullscreen.dialer.pro.quickbubble.ViewContactNote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

/**
 * Runs every test in Robolectric's simulated Android, so the shadows of the alarm manager,
 * dialogs, toasts, the package manager and the notification manager can be inspected and driven.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    /**
     * The application is taken anew in setUp and is used for preferences, system services and the
     * list of sent broadcasts.
     */
    Application app;
    /**
     * All contact queries and updates in the helpers go through this resolver.
     */
    ContentResolver resolver;

    /**
     * Runs before each test; the static flags it resets would otherwise keep their values from an
     * earlier test in the same JVM.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Called before any helper runs, since every contact helper goes through TestProviders.
        TestProviders.register();
        // Grants Starting_Activity.PERMISSIONS, so screens that check those permissions go on to
        // load their data.
        shadowOf(app).grantPermissions(Starting_Activity.PERMISSIONS);
        // Pick mode changes what a contacts-row tap does (it stars instead of opening), so it must
        // start off.
        ContactPickMode.enabled = false;
        ContactsFragment.fromContacts = false;
    }

    /** A contact with the numbers typed Home, Mobile, Work in that order; returns its id. */
    long contact(String given, String family, String... numbers) {
        // Numbers are attached to the raw contact, while the tests work with the aggregate contact
        // id returned at the end.
        long raw = TestProviders.addNamedContact(given, family);
        // The type is index+1, which is the standard Phone type 1, 2, 3 (Home, Mobile, Work):
        // contact("A","B","111","222") makes 111 Home and 222 Mobile.
        for (int i = 0; i < numbers.length; i++)
            TestProviders.addPhone(raw, numbers[i], i + 1);
        return TestProviders.contactId(raw);
    }

    /**
     * Builds the contact's content URI from its numeric id; star() and column() address the
     * contact through it.
     */
    static Uri contactUri(long id) {
        return ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
    }

    /**
     * The detail screen is opened with this lookup URI, and tests compare started intents and
     * shortcuts against it.
     */
    Uri lookupUri(long id) {
        return Contacts.getLookupUri(resolver, contactUri(id));
    }

    /**
     * Returns the first row's value as a string, or null when the query finds no row; the delete
     * test uses that null to show the contact is gone.
     */
    String column(Uri uri, String column) {
        Cursor c = resolver.query(uri, new String[]{column}, null, null, null);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    /**
     * Stars the contact straight through the provider and not through the app, so tests can set up
     * favourites beforehand.
     */
    void star(long id) {
        ContentValues v = new ContentValues();
        v.put(Contacts.STARRED, 1);
        resolver.update(contactUri(id), v, null, null);
    }

    /**
     * STARRED is read as a string, and only "1" counts; a missing contact gives null and so false.
     */
    boolean starred(long id) {
        return "1".equals(column(contactUri(id), Contacts.STARRED));
    }

    /**
     * Tests use the files "settings", "set_default_fav", "hidecallerid" and "contact_notes" to
     * seed or check what the app wrote.
     */
    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Runs the tasks queued on the main looper, so loaders, posted callbacks and dialog results
     * finish before an assertion.
     */
    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each call launches a new main activity, so a preference changed before the call is seen by
     * that launch.
     */
    Starting_Activity start() {
        return TestProviders.launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Opens the detail screen with the lookup URI and a "backlabel" extra; setup() drives it to
     * resumed, and idle() lets loading finish.
     */
    ContactDetailActivity detail(long id, String backlabel) {
        Intent intent = new Intent(app, ContactDetailActivity.class).setData(lookupUri(id)).putExtra("backlabel", backlabel);
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static ContactDetailFragment fragment(ContactDetailActivity activity) {
        // The detail fragment is the one attached at android.R.id.content.
        return (ContactDetailFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The click is followed by idle(), so the handler's posted work is done when the helper
     * returns.
     */
    static void click(ContactDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds a fresh view for each adapter position and reads its textId text, so it gives the
     * adapter's data in adapter order, not just the rows on screen.
     */
    static List<String> rows(ListView list, int textId) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        return names;
    }

    /** Row texts as the adapter shows them; a row tap. */
    static void tapRow(ListView list, int position) {
        // The item click uses a freshly built row view, with the position given as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The next started activity with this action or class; other pages' start-ups are skipped. */
    static Intent started(android.app.Activity activity, Object want) {
        // want is either an action string or a Class; for a string, name is null and only the
        // action can match, and for a Class only the component's class name can.
        String name = want instanceof Class ? ((Class<?>) want).getName() : null;
        // Each getNextStartedActivity() removes an intent from the queue, so intents before the
        // match are dropped and a later call sees only what came after.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity())
            if (want.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().equals(name))
                return i;
        // Returns null once the queue is empty with no match.
        return null;
    }

    Intent broadcast(String action) {
        // Scans every broadcast and keeps the last match, so the most recent one with the action
        // is returned.
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (action.equals(i.getAction()))
                found = i;
        return found;
    }

    /** Number row i of the detail screen: the row itself (rows and dividers alternate). */
    static ViewGroup numberRow(ContactDetailFragment f, int i) {
        // Rows sit at even child indices with dividers between them: row 0 is child 0 and row 2 is
        // child 4.
        return (ViewGroup) f.addNumbersLayout.getChildAt(2 * i);
    }

    /** The row's number, and with its type label: "number=label". */
    static String number(ViewGroup row) {
        // The row's first child holds the label group at 0 and the number text at 1.
        return ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    static String labelled(ViewGroup row) {
        // The label group's first child is the type text, so a row gives, for example, "111=Home".
        ViewGroup label = (ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0);
        return number(row) + "=" + ((TextView) label.getChildAt(0)).getText();
    }

    static View rowIcon(ViewGroup row, int icon) {
        // The row's second child holds one group per action, indexed by icon (the tests use 0 for
        // call and 1 for SMS), and the clickable view is that group's first child.
        return ((ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(icon)).getChildAt(0);
    }

    /**
     * Gives the shadow of the alarm manager, through which tests read scheduled alarms and fire
     * them by hand.
     */
    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Sets a reminder two days ahead at hour:30 through the date and time pickers. */
    static void setReminder(ContactDetailFragment f, int hour) {
        // The first click opens the date picker, and each dialog is fetched as the latest one
        // right after the step that opens it.
        f.reminderButtonText.performClick();
        Calendar day = Calendar.getInstance();
        // Two days ahead keeps the chosen time in the future at any hour the test runs.
        day.add(Calendar.DAY_OF_YEAR, 2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calling onClick with BUTTON_POSITIVE runs the picker's confirm handler, which opens the
        // time picker.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        // After the time is confirmed, a contact with several numbers gets a number chooser
        // dialog, as reminderNumberChoiceEditAndRemoval relies on.
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        idle();
    }

    List<Notification> notifications() {
        // Gives every notification posted so far, in the order the shadow keeps them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The contacts page lists "My Contacts" by last name or first name as set, searches, opens a contact. */
    @Test
    public void contactsPageSortsSearchesAndOpensDetail() {
        // The contacts are inserted out of order, so any ordering the list shows comes from the
        // app's sort.
        contact("John", "Smith", "111");
        contact("Anna", "Young", "222");
        contact("Zed", "Adams", "333");
        // With display_by_lastname false, rows sort by first name: Anna, John, Zed.
        prefs("settings").edit().putBoolean("display_by_lastname", false).commit();
        assertEquals(Arrays.asList("Anna Young", "John Smith", "Zed Adams"),
                rows(start().contactsFragment.listFragment.getListView(), android.R.id.text1));
        // With it true, rows sort by last name (Adams, Smith, Young) but still show the first name
        // first.
        prefs("settings").edit().putBoolean("display_by_lastname", true).commit();
        Starting_Activity activity = start();
        ContactGroupListFragment list = activity.contactsFragment.listFragment;
        assertEquals(Arrays.asList("Zed Adams", "John Smith", "Anna Young"), rows(list.getListView(), android.R.id.text1));

        // The filter "an" leaves only the one contact whose name contains it.
        activity.contactsFragment.searchBox.setText("an");
        assertEquals(Arrays.asList("Anna Young"), rows(list.getListView(), android.R.id.text1));
        tapRow(list.getListView(), 0);
        Intent open = started(activity, ContactDetailActivity.class);
        // The detail screen is told to label its back action "Contacts", and its data resolves to
        // the tapped contact.
        assertEquals("Contacts", open.getStringExtra("backlabel"));
        assertEquals("Anna Young", column(open.getData(), Contacts.DISPLAY_NAME));
        // setUp reset this flag to false, so true here shows the tap set it.
        assertTrue(ContactsFragment.fromContacts);
    }

    /** The favourites page lists starred contacts; a tap calls, the detail icon opens with "Favorites". */
    @Test
    public void favouritesPageCallsAndOpensStarredContacts() {
        long bob = contact("Bob", "Ray", "555-0101");
        // This contact is not starred and must be left off the favourites list.
        contact("Cy", "Day", "555-0202");
        star(bob);
        Starting_Activity activity = start();
        ListView list = activity.favoritesFragment.favoritesList;
        assertEquals(Arrays.asList("Bob Ray"), rows(list, R.id.favorite_name));

        tapRow(list, 0);
        // The number "555-0101" is dialled as "tel:5550101", with the separator stripped.
        assertEquals("tel:5550101", started(activity, Intent.ACTION_CALL).getDataString());
        // The detail icon is inside the row, so it is clicked on a freshly built row view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.favorite_detail).performClick();
        Intent open = started(activity, ContactDetailActivity.class);
        assertEquals("Favorites", open.getStringExtra("backlabel"));
        assertEquals(lookupUri(bob), open.getData());
    }

    /** Several numbers: the choice is asked, stored for the detail screen and used; removing it asks again. */
    @Test
    public void favouriteDefaultNumberIsAskedStoredAndRemoved() {
        // Two numbers: 111 (Home) and 222 (Mobile).
        long bob = contact("Bob", "Ray", "111", "222");
        star(bob);
        Starting_Activity activity = start();
        ListView list = activity.favoritesFragment.favoritesList;
        tapRow(list, 0);
        // Item 1 picks the second number, 222.
        shadowOf(getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("tel:222", started(activity, Intent.ACTION_CALL).getDataString());
        // The choice is stored in "set_default_fav" under "default_number" plus the contact id.
        assertEquals("222", prefs("set_default_fav").getString("default_number" + bob, null));
        // Clearing the dialog record lets the null check prove the second tap asked nothing.
        ShadowAlertDialog.reset();
        tapRow(list, 0);
        assertNull(getLatestAlertDialog());
        assertEquals("tel:222", started(activity, Intent.ACTION_CALL).getDataString());

        ContactDetailActivity screen = detail(bob, "Favorites");
        // The detail screen shows the remove-default button only because a default was stored.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.set_as_default_number).getVisibility());
        click(screen, R.id.set_as_default_number);
        tapRow(list, 0);
        // After removal, the tap asks again and offers both numbers.
        assertEquals(2, getLatestAlertDialog().getListView().getCount());
    }

    /** Pick mode: the add icon opens the contacts page; the tapped contact is starred, once, and page 0 shows it. */
    @Test
    public void pickModeStarsTheTappedContactOnce() {
        long ann = contact("Ann", "Lee", "111");
        Starting_Activity activity = start();
        // The favourites add button turns on pick mode and moves the static pager to page 2, the
        // contacts page.
        activity.favoritesFragment.addButton.performClick();
        idle();
        assertTrue(ContactPickMode.enabled);
        assertEquals(2, Starting_Activity.viewPager.getCurrentItem());
        ListView contacts = activity.contactsFragment.listFragment.getListView();
        tapRow(contacts, 0);
        // In pick mode, a contacts-row tap stars the contact instead of opening it.
        assertTrue(starred(ann));
        assertEquals("Ann Lee Added to favorite", ShadowToast.getTextOfLatestToast());
        // The pager returns to page 0, where the favourites list already shows the new star.
        assertEquals(0, Starting_Activity.viewPager.getCurrentItem());
        assertEquals(Arrays.asList("Ann Lee"), rows(activity.favoritesFragment.favoritesList, R.id.favorite_name));
        assertFalse(ContactPickMode.enabled);
        // Pick mode is now off, so the same tap opens the detail screen instead of starring again.
        tapRow(contacts, 0);
        assertEquals(lookupUri(ann), started(activity, ContactDetailActivity.class).getData());
    }

    /** The detail screen's number rows keep their own type; call, SMS, email and app buttons act per number. */
    @Test
    public void detailRowsActPerNumber() {
        // The three numbers get Home, Mobile and Work, and the middle one carries separators.
        long id = contact("John", "Smith", "111", "(555) 222-3333", "333");
        ContentValues mail = new ContentValues();
        mail.put(Email.ADDRESS, "john@example.com");
        TestProviders.addData(id, Email.CONTENT_ITEM_TYPE, mail);
        // An installed package is registered with an activity that resolves the mailto SENDTO
        // intent, so the email row has an app to open.
        PackageInfo hike = new PackageInfo();
        hike.packageName = "com.bsb.hike";
        hike.applicationInfo = new ApplicationInfo();
        hike.applicationInfo.packageName = hike.packageName;
        shadowOf(app.getPackageManager()).installPackage(hike);
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.name = "Compose";
        mailApp.activityInfo.applicationInfo = hike.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:john@example.com")), mailApp);

        ContactDetailActivity screen = detail(id, "Contacts");
        ContactDetailFragment f = fragment(screen);
        assertEquals("John Smith", f.collapsingToolbar.getTitle().toString());
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < 3; i++)
            labels.add(labelled(numberRow(f, i)));
        // The rows' order is not asserted, so the labels are sorted first; "(555) 222-3333" shows
        // as 5552223333, still typed Mobile.
        labels.sort(null);
        assertEquals(Arrays.asList("111=Home", "333=Work", "5552223333=Mobile"), labels);

        ViewGroup row = numberRow(f, 0);
        String number = number(row);
        // Icon 0 calls and icon 1 texts the row's own number.
        rowIcon(row, 0).performClick();
        assertEquals("tel:" + number, started(screen, Intent.ACTION_CALL).getDataString());
        rowIcon(row, 1).performClick();
        assertEquals("smsto:" + number, started(screen, Intent.ACTION_SENDTO).getDataString());
        // With three rows at children 0, 2 and 4 and dividers at 1, 3 and 5, child 6 is the email
        // row.
        f.addNumbersLayout.getChildAt(6).performClick();
        assertEquals("mailto:john@example.com", started(screen, Intent.ACTION_SENDTO).getDataString());

        click(screen, R.id.hikemsg);
        // The message button asks which number to use, and item 2 is picked.
        shadowOf(getLatestAlertDialog()).clickOnItem(2);
        Intent chat = started(screen, Intent.ACTION_SENDTO);
        assertEquals("com.bsb.hike", chat.getPackage());
        // The chat intent targets the installed package, and chooser item 2 is the same as
        // displayNumbers index 2.
        assertEquals("smsto:" + f.displayNumbers.get(2), chat.getDataString());
    }

    /** Share as vCard with each number, edit in the system editor, add to the home screen. */
    @Test
    public void detailSharesEditsAndAddsShortcut() throws Exception {
        // The second number is written with a space, which the vCard must drop.
        long id = contact("John", "Smith", "555-0101", "555 0102");
        ContactDetailActivity screen = detail(id, "Contacts");
        click(screen, R.id.shareVcard);
        Intent share = started(screen, Intent.ACTION_SEND);
        assertEquals("text/x-vcard", share.getType());
        // The shared vCard is read back from the file named by the EXTRA_STREAM URI's path.
        String card = new String(Files.readAllBytes(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
        // Each number is a TEL;TYPE=VOICE line, stripped of separators and ending in CRLF.
        assertTrue(card, card.contains("FN:John Smith") && card.contains("TEL;TYPE=VOICE:5550101\r\n")
                && card.contains("TEL;TYPE=VOICE:5550102\r\n"));

        click(screen, R.id.createshortcut);
        // The shortcut goes out as an INSTALL_SHORTCUT broadcast that carries the intent it
        // launches.
        Intent shortcut = broadcast("com.android.launcher.action.INSTALL_SHORTCUT").getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ContactDetailActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(lookupUri(id), shortcut.getData());
        // A home-screen shortcut opens the detail screen with the back label "Back".
        assertEquals("Back", shortcut.getStringExtra("backlabel"));

        click(screen, R.id.contact_edit);
        Intent edit = started(screen, Intent.ACTION_EDIT);
        assertEquals(lookupUri(id), edit.getData());
        // Opening the system editor also finishes the detail screen.
        assertTrue(screen.isFinishing());
    }

    /** Re-created (e.g. after a rotation), the detail screen shows the same contact. */
    @Test
    public void detailSurvivesRecreation() {
        long id = contact("John", "Smith", "111");
        Intent intent = new Intent(app, ContactDetailActivity.class).setData(lookupUri(id)).putExtra("backlabel", "Contacts");
        // recreate() destroys the activity and builds it again from the same intent, as a
        // configuration change would.
        ContactDetailActivity screen = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().recreate().get();
        idle();
        assertEquals("John Smith", fragment(screen).collapsingToolbar.getTitle().toString());
    }

    /** A contact with no number: its name is the title, the block and hide rows have labels, and it can be starred. */
    @Test
    public void contactWithNoNumberShowsNameAndRowLabels() {
        // Built without contact() so that the contact has an email but no phone number.
        long raw = TestProviders.addNamedContact("Nina", "Fox");
        ContentValues mail = new ContentValues();
        mail.put(Email.ADDRESS, "nina@example.com");
        TestProviders.addData(raw, Email.CONTENT_ITEM_TYPE, mail);
        long id = TestProviders.contactId(raw);
        ContactDetailActivity screen = detail(id, "Contacts");
        assertEquals("Nina Fox", fragment(screen).collapsingToolbar.getTitle().toString());
        // The block and hide rows still show their labels when there are no numbers to act on.
        assertEquals(app.getString(R.string.block_con), ((TextView) screen.findViewById(R.id.blockContactTextView)).getText().toString());
        assertEquals(app.getString(R.string.hide_c_id), ((TextView) screen.findViewById(R.id.hideContactTextView)).getText().toString());
        click(screen, R.id.addTofavoriteTextView);
        assertTrue(starred(id));
    }

    /** The favourite row flips the contact's STARRED flag and its label. */
    @Test
    public void favouriteToggleFlipsStarred() {
        long id = contact("John", "Smith", "111");
        ContactDetailActivity screen = detail(id, "Contacts");
        TextView toggle = (TextView) screen.findViewById(R.id.addTofavoriteTextView);
        // The label comes from the provider's STARRED value, so it changes only after the click
        // writes it.
        assertEquals(app.getString(R.string.add_to_fav), toggle.getText().toString());
        toggle.performClick();
        assertTrue(starred(id));
        assertEquals(app.getString(R.string.remove_from_fav), toggle.getText().toString());
        // A second, new detail screen reads the starred state back and shows the remove label.
        assertEquals(app.getString(R.string.remove_from_fav),
                ((TextView) detail(id, "Contacts").findViewById(R.id.addTofavoriteTextView)).getText().toString());
        toggle.performClick();
        assertFalse(starred(id));
    }

    /** Delete: only the contact of that name goes, the main screen opens on contacts, its shortcut is removed. */
    @Test
    public void deleteRemovesOnlyThatContactAndItsShortcut() {
        // Both contacts share the number 777, so deleting by number would remove both.
        long ann = contact("Ann", "Lee", "777");
        long bob = contact("Bob", "Ray", "777");
        ContactDetailActivity screen = detail(ann, "Contacts");
        // The shortcut is made first, so the delete can be checked to remove that same shortcut.
        click(screen, R.id.createshortcut);
        click(screen, R.id.deleteContactTextView);
        // The positive button confirms the deletion.
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(column(contactUri(ann), Contacts._ID));
        assertEquals("" + bob, column(contactUri(bob), Contacts._ID));
        // After deleting, the main screen is started with "GoTo" set to "GoToContacts".
        assertEquals("GoToContacts", started(screen, Starting_Activity.class).getStringExtra("GoTo"));
        Intent made = broadcast("com.android.launcher.action.INSTALL_SHORTCUT").getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Intent removed = broadcast("com.android.launcher.action.UNINSTALL_SHORTCUT").getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // filterEquals compares action, data, type, component and categories, not extras, so the
        // removed shortcut matches the installed one.
        assertTrue(made.filterEquals(removed));

        ShadowAlertDialog.reset();
        // A contact with no number brings a toast and no confirm dialog.
        ContactDetailActivity empty = detail(contact("No", "Number"), "Contacts");
        click(empty, R.id.deleteContactTextView);
        assertNull(getLatestAlertDialog());
        assertEquals("Enter Name or Number to Delete", ShadowToast.getTextOfLatestToast());
    }

    /** A reminder sets the alarm and its keys; the alarm posts "Call <name>" whose tap calls back. */
    @Test
    public void reminderAlarmNotifiesAndCallsBack() {
        long id = contact("John", "Smith", "111");
        ContactDetailFragment f = fragment(detail(id, "Contacts"));
        // The reminder is set for 10:30, two days ahead.
        setReminder(f, 10);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The reminder is keyed by the display name: name+"SetReminder_status" holds the flag and
        // name+"SetReminder" holds the formatted time.
        assertTrue(prefs("settings").getBoolean("John SmithSetReminder_status", false));
        assertEquals(f.formatReminderTime(alarm.triggerAtTime), prefs("settings").getString("John SmithSetReminder", null));
        assertEquals(View.VISIBLE, f.reminderTimeText.getVisibility());
        // Once a reminder is set, the button offers to reset it.
        assertEquals(app.getString(R.string.reset_rem), f.reminderButtonText.getText().toString());

        // Firing the alarm posts a notification titled "Call" plus the name, whose tap opens the
        // main screen with the number in "callbackno".
        alarms().fireAlarm(alarm);
        idle();
        Notification n = notifications().get(0);
        assertEquals("Call John Smith", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Starting_Activity.class.getName(), tap.getComponent().getClassName());
        assertEquals("111", tap.getStringExtra("callbackno"));
        // The default is true, so false shows the flag was written false once the alarm fired.
        assertFalse(prefs("settings").getBoolean("John SmithSetReminder_status", true));
    }

    /** Two contacts' reminders keep their own alarms, each calling back its own name and number. */
    @Test
    public void remindersOfTwoContactsStayApart() {
        // Each contact has one number, so no number chooser comes up.
        setReminder(fragment(detail(contact("Mark", "Brown", "5550201"), "Contacts")), 10);
        setReminder(fragment(detail(contact("Anna", "Young", "5550202"), "Contacts")), 11);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms().getScheduledAlarms());
        // Two alarms remain scheduled, so the second reminder did not replace the first.
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled)
            alarms().fireAlarm(alarm);
        idle();
        List<String> calls = new ArrayList<String>();
        for (Notification n : notifications())
            calls.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("callbackno"));
        // The notifications are sorted because firing order is not asserted.
        calls.sort(null);
        assertEquals(Arrays.asList("Call Anna Young 5550202", "Call Mark Brown 5550201"), calls);
    }

    /** The reminder carries the number tapped in the chooser; edit re-asks; a removed reminder shows nothing. */
    @Test
    public void reminderNumberChoiceEditAndRemoval() {
        // Inserted in the reverse of the chooser's (HashSet) order.
        long id = contact("John", "Smith", "333", "222", "111");
        // The chooser's order is read from its adapter and not assumed.
        ContactDetailFragment f = fragment(detail(id, "Contacts"));
        setReminder(f, 10);
        AlertDialog chooser = getLatestAlertDialog();
        // The item's text is read before the click, so the check does not depend on the order.
        String tapped = chooser.getListView().getAdapter().getItem(2).toString();
        shadowOf(chooser).clickOnItem(2);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm's intent carries the chosen number as "Contact_Number".
        assertEquals(tapped, shadowOf(alarm.operation).getSavedIntent().getStringExtra("Contact_Number"));

        f.reminderButtonText.performClick();
        // With a reminder set, the button asks first, and the positive choice edits: the flag is
        // cleared and the date picker opens again.
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        assertFalse(prefs("settings").getBoolean("John SmithSetReminder_status", true));

        // The flag is set again so the button shows the same dialog and the remove path can be
        // reached.
        prefs("settings").edit().putBoolean("John SmithSetReminder_status", true).commit();
        f.reminderButtonText.performClick();
        // The negative choice removes the reminder and hides its time text.
        getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.GONE, f.reminderTimeText.getVisibility());
        // The alarm captured earlier is fired, and no notification results.
        alarms().fireAlarm(alarm);
        idle();
        assertTrue(notifications().isEmpty());
    }

    /** Block and hide write every number, separators stripped; the screen reads them back. */
    @Test
    public void blockAndHideKeysPerStrippedNumber() {
        // One number has separators, to check that keys are stored stripped.
        long id = contact("John", "Smith", "(555) 222-3333", "111");
        ContactDetailActivity screen = detail(id, "Contacts");
        click(screen, R.id.blockContactTextView);
        click(screen, R.id.hideContactTextView);
        // Blocking writes true to "settings" and hiding writes true to "hidecallerid", under each
        // stripped number.
        for (String key : new String[]{"5552223333", "111"}) {
            assertTrue(prefs("settings").getBoolean(key, false));
            assertTrue(prefs("hidecallerid").getBoolean(key, false));
        }
        ContactDetailActivity again = detail(id, "Contacts");
        // A new screen reads those keys and shows the unblock and unhide labels.
        assertEquals(app.getString(R.string.unblock_con), ((TextView) again.findViewById(R.id.blockContactTextView)).getText().toString());
        assertEquals(app.getString(R.string.unhide_c_id), ((TextView) again.findViewById(R.id.hideContactTextView)).getText().toString());
        click(again, R.id.blockContactTextView);
        click(again, R.id.hideContactTextView);
        // The default is true, so false shows the second click wrote false.
        assertFalse(prefs("settings").getBoolean("5552223333", true));
        assertFalse(prefs("hidecallerid").getBoolean("111", true));
    }

    /** Notes of the contact's numbers are shown, edited and saved under the stripped number. */
    @Test
    public void notesAreEditedAndSavedPerNumber() {
        long id = contact("John", "Smith", "(555) 222-3333");
        // A note is stored beforehand under the stripped number, so the screen must strip the
        // number to find it.
        prefs("contact_notes").edit().putString("5552223333", "old").commit();
        ContactDetailActivity screen = detail(id, "Contacts");
        click(screen, R.id.note_contact);
        // The notes button starts the note activity, and its intent is reused to build that
        // activity directly.
        Intent open = started(screen, ViewContactNote.class);

        ViewContactNote notes = Robolectric.buildActivity(ViewContactNote.class, open).setup().get();
        EditText note = (EditText) notes.findViewById(R.id.note_text);
        assertEquals("old", note.getText().toString());
        note.setText("Call after 6");
        notes.findViewById(R.id.note_save).performClick();
        // Saving writes the text under the stripped number and closes the note screen.
        assertEquals("Call after 6", prefs("contact_notes").getString("5552223333", null));
        assertTrue(notes.isFinishing());

        // A second note screen is built from the same intent.
        notes = Robolectric.buildActivity(ViewContactNote.class, open).setup().get();
        ((EditText) notes.findViewById(R.id.note_text)).setText("");
        notes.findViewById(R.id.note_save).performClick();
        // Saving empty text removes the key instead of storing an empty note.
        assertFalse(prefs("contact_notes").contains("5552223333"));
    }
}
