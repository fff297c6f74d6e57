/*
 * Drives the group, new-contact, photo-crop, VCF-export and shortcut screens under Robolectric
 * against the test content providers, then reads the stored rows back with plain queries. Native
 * graphics mode is on, so Bitmap, Canvas and image coding work on real pixels, which the crop
 * checks need. Helpers open a new-contact screen with a preset number, add fields through its
 * popup, pick or create groups in its dialogs and press Done, draining the main looper after each
 * dialog step so posted work has finished. Queries find contacts by display name, so each test
 * uses names that differ.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetor.fullscreen.dialer.pro.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups, the new-contact screen with its photo crop, VCF export, home-screen shortcuts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewContactJobsTest {
    Application app;
    ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Registered before any insert that the helpers make.
        TestProviders.register();
    }

    /**
     * Inserts a group with only a title, so its account columns are left unset, and returns the
     * new row id parsed from the returned URI.
     */
    long group(String title) {
        ContentValues v = new ContentValues();
        v.put(Groups.TITLE, title);
        return ContentUris.parseId(resolver.insert(Groups.CONTENT_URI, v));
    }

    long contact(String given, String family) {
        return TestProviders.contactId(TestProviders.addNamedContact(given, family));
    }

    /**
     * Reads one column of every matching row in cursor order; the where text is passed without
     * arguments, and no match gives an empty list.
     */
    List<String> column(Uri uri, String column, String where) {
        List<String> values = new ArrayList<String>();
        Cursor c = resolver.query(uri, new String[]{column}, where, null, null);
        while (c.moveToNext())
            values.add(c.getString(0));
        c.close();
        return values;
    }

    /** The data column of a contact's rows of one kind, found by display name. */
    List<String> data(String name, String mimetype, String column) {
        // The name and mimetype are joined into the where text, so a caller can add more
        // conditions by closing the quote itself, as the fax check does.
        return column(Data.CONTENT_URI, column, "display_name='" + name + "' AND mimetype='" + mimetype + "'");
    }

    /**
     * Goes from each membership row's group id to that group's title, keeping membership order, so
     * the lists the tests compare depend on that order.
     */
    List<String> groupsOf(String name) {
        List<String> titles = new ArrayList<String>();
        for (String id : data(name, GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID))
            titles.addAll(column(Groups.CONTENT_URI, Groups.TITLE, "_id=" + id));
        return titles;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The latest alert dialog shown anywhere; callers read it right after the click that opens it.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    AddNewContactActivity newContact(String given) {
        // Opened with a number extra, as the dial pad's add button does, so every contact saved
        // through it has 555-1000 as its first number.
        AddNewContactActivity a = Robolectric.buildActivity(AddNewContactActivity.class,
                new Intent(app, AddNewContactActivity.class).putExtra("number", "555-1000")).setup().get();
        a.nameEditText.setText(given);
        return a;
    }

    /** Adds the field through the "add more fields" popup; returns the new row's value view. */
    static TextView addField(AddNewContactActivity a, TextView item, String tag) {
        // The popup must be showing after the opener and gone after the item click; the new row is
        // then found in addedLayout by its tag.
        a.findViewById(R.id.add_another_field).performClick();
        assertTrue(a.popupWindow.isShowing());
        item.performClick();
        assertFalse(a.popupWindow.isShowing());
        return (TextView) a.addedLayout.findViewWithTag(tag);
    }

    /** Picks a group in the group row's picker by its title. */
    static void pickGroup(AddNewContactActivity a, TextView groupRow, String title) {
        groupRow.performClick();
        // The picker's items follow groupNames, so the title's index in that list is the item to
        // click.
        shadowOf(dialog()).clickOnItem(a.groupNames.indexOf(title));
        idle();
    }

    static void createGroup(AddNewContactActivity a, TextView groupRow, String title) {
        // "Create Group" is an entry in the same picker and opens a second dialog whose view is a
        // single text field for the title.
        pickGroup(a, groupRow, "Create Group");
        AlertDialog named = dialog();
        ((EditText) shadowOf(named).getView()).setText(title);
        // Confirming, then draining the looper, lets the group insert and the row update finish.
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void done(AddNewContactActivity a) {
        a.findViewById(R.id.buttonInsert).performClick();
        idle();
    }

    static Intent nextForResult(Activity a) {
        // Takes the next for-result start off the queue, so each call sees a later one.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** A 300 x 200 picture: red left 50 px, green middle, blue right 50 px. */
    static File picture(File file) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.GREEN);
        // This clip keeps red inside the left 50 px; the clip stays on this canvas, so a second
        // canvas paints the right strip.
        c.clipRect(0, 0, 50, 200);
        c.drawColor(Color.RED);
        Canvas right = new Canvas(b);
        right.clipRect(250, 0, 300, 200);
        right.drawColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        // Always written as PNG whatever the file's extension; BitmapFactory reads the format from
        // the bytes.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    Intent broadcast(String action) {
        Intent found = null;
        // Keeps overwriting found, so it returns the last matching broadcast sent so far, or null;
        // nothing is removed from the list.
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (action.equals(i.getAction()))
                found = i;
        return found;
    }

    /** A group ticked on the contact detail screen is joined; a group created while adding a contact is made and joined. */
    @Test
    public void groupsTickedOnDetailAndCreatedForNewContact() {
        group("Family");
        long ann = contact("Ann", "Lee");
        // The detail screen is opened on the contact's lookup URI with a back label.
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(app, ContactDetailActivity.class).putExtra("backlabel", "Contacts")
                        .setData(Contacts.getLookupUri(resolver, ContentUris.withAppendedId(Contacts.CONTENT_URI, ann))))
                .setup().get();
        idle();
        detail.findViewById(R.id.addGroupLayout).performClick();
        AlertDialog ticks = dialog();
        // Ticks the first item in the list, then confirms.
        ticks.getListView().performItemClick(null, 0, 0);
        ticks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The contact ends in My Contacts and then the ticked group.
        assertEquals(Arrays.asList("My Contacts", "Family"), groupsOf("Ann Lee"));

        AddNewContactActivity a = newContact("Bo");
        TextView groupRow = addField(a, a.groupsField, "group");
        createGroup(a, groupRow, "Club");
        // Creating makes exactly one group row and shows its title in the row before Done is
        // pressed.
        assertEquals(1, column(Groups.CONTENT_URI, Groups._ID, "title='Club'").size());
        assertEquals("Club", groupRow.getText().toString());
        done(a);
        assertEquals(Arrays.asList("My Contacts", "Club"), groupsOf("Bo"));
    }

    /** Contact search: each keystroke's narrower list closes the cursor it replaces, down to the empty search. */
    @Test
    public void contactsSearchClosesEachReplacedCursor() {
        contact("Anna", "Young");
        contact("Zed", "Adams");
        Starting_Activity activity = TestProviders.launch(new Intent());
        ContactGroupListFragment list = activity.contactsFragment.listFragment;
        List<Cursor> replaced = new ArrayList<Cursor>();
        // The adapter's cursor is saved before each change; all three saved cursors must end
        // closed, including the one that the empty search replaced. No looper drain runs between
        // the keystrokes, so each swap happens inside setText.
        for (String typed : new String[]{"a", "an", ""}) {
            replaced.add(list.adapter.getCursor());
            activity.contactsFragment.searchBox.setText(typed);
        }
        for (Cursor c : replaced)
            assertTrue(c.isClosed());
        // Clearing the search shows both contacts again.
        assertEquals(2, list.getListAdapter().getCount());
    }

    /** Numbers, email, birthday, group and a gallery photo cropped square are saved once, however often Done is pressed. */
    @Test
    public void newContactSavedWithAllFieldsAndCroppedPhotoOnce() throws Exception {
        group("Family");
        AddNewContactActivity a = newContact("Ann");
        a.lastNameEditText.setText("Lee");
        // Adds one number row; its text is saved as the second number, after the preset one.
        a.findViewById(R.id.addnewnumber).performClick();
        ((EditText) a.numberFields.get(0)).setText("555-2000");
        a.emailEditText.setText("ann@example.org");
        a.dobView.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May, shown day first as 17/05/1990.
        date.updateDate(1990, 4, 17);
        // onClick with the positive button runs the dialog's set-date path without clicking a
        // view.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("17/05/1990", a.dobView.getText().toString());
        pickGroup(a, addField(a, a.groupsField, "group"), "Family");

        a.photoImage.performClick();
        // Item 1 of the photo dialog starts a gallery pick.
        shadowOf(a.imageDialog).clickOnItem(1);
        Intent pick = nextForResult(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File source = picture(new File(app.getCacheDir(), "gallery.png"));
        // The pick hands back a file URI for the 300 x 200 picture, and the screen then starts the
        // crop.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = nextForResult(a);
        // The crop activity runs from the exact intent it was started with; create alone does the
        // crop, and its result goes back under that intent.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).create().get();
        ShadowActivity cropped = shadowOf(cropper);
        shadowOf(a).receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
        // The cropped photo comes back 720 px wide.
        assertEquals(720, a.photoBitmap.getWidth());

        // Done twice: the second press must not insert a second contact, so the counts below are
        // all one.
        done(a);
        done(a);
        assertTrue(a.isFinishing());
        assertEquals(1, column(Contacts.CONTENT_URI, Contacts._ID, "display_name='Ann Lee'").size());
        // The preset number comes first, then the added one.
        assertEquals(Arrays.asList("555-1000", "555-2000"), data("Ann Lee", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER));
        assertEquals(Arrays.asList("ann@example.org"), data("Ann Lee", Email.CONTENT_ITEM_TYPE, Email.ADDRESS));
        assertEquals(Arrays.asList("17/05/1990"), data("Ann Lee", Event.CONTENT_ITEM_TYPE, Event.START_DATE));
        assertEquals(Arrays.asList("My Contacts", "Family"), groupsOf("Ann Lee"));
        Cursor c = resolver.query(Data.CONTENT_URI, new String[]{Photo.PHOTO},
                "display_name='Ann Lee' AND mimetype='" + Photo.CONTENT_ITEM_TYPE + "'", null, null);
        assertTrue(c.moveToFirst());
        Bitmap saved = BitmapFactory.decodeByteArray(c.getBlob(0), 0, c.getBlob(0).length);
        // The stored photo decodes to a square of 720 x 720.
        assertEquals(Arrays.asList(720, 720), Arrays.asList(saved.getWidth(), saved.getHeight()));
    }

    /** One .vcf file holds every contact and is offered for sharing. */
    @Test
    public void allContactsExportedToOneVcfAndShared() throws Exception {
        contact("Ann", "Lee");
        contact("Bo", "Day");
        contact("Cy", "Ray");
        // create alone writes the file, starts the share and finishes.
        CreateAllContactVcf export = Robolectric.buildActivity(CreateAllContactVcf.class).create().get();
        File file = new File(Environment.getExternalStorageDirectory(), "contacts.vcf");
        String vcf = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Splitting on BEGIN:VCARD gives one more piece than there are cards, so three cards give
        // four pieces.
        assertEquals(3, vcf.split("BEGIN:VCARD").length - 1);
        // One name part per contact is looked for.
        assertTrue(vcf.contains("Ann") && vcf.contains("Bo") && vcf.contains("Ray"));
        Intent share = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/x-vcard", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(export.isFinishing());
    }

    /** The contact shortcut opens the contact's detail; the group shortcut opens a list of that group. */
    @Test
    public void contactAndGroupShortcutsCarryTheirIntents() {
        long ann = contact("Ann", "Lee");
        // setup brings the pick screen to resumed, so its list is filled.
        Icon_Create icon = Robolectric.buildActivity(Icon_Create.class).setup().get();
        ListView contacts = (ListView) icon.findViewById(R.id.newcontact_pick_list);
        // Item 0 is the only contact.
        contacts.performItemClick(null, 0, 0);
        // The shortcut goes out as the launcher's install broadcast, and the latest one is read.
        Intent shortcut = broadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals("Ann Lee", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ContactDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertEquals(Contacts.getLookupUri(resolver, ContentUris.withAppendedId(Contacts.CONTENT_URI, ann)), open.getData());
        // A detail screen opened from a shortcut gets "Back" as its back label.
        assertEquals("Back", open.getStringExtra("backlabel"));

        long family = group("Family");
        // This contact stays out of the group, so the group screen below must list exactly one
        // member.
        contact("Bo", "Day");
        AddNewContactActivity a = newContact("Cy");
        pickGroup(a, addField(a, a.groupsField, "group"), "Family");
        done(a);
        Icon_Create_Group groups = Robolectric.buildActivity(Icon_Create_Group.class).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.newcontact_pick_list);
        int position = 0;
        // Group order is not fixed here, so the row is found by the title in cursor column 1.
        while (!"Family".equals(((Cursor) list.getAdapter().getItem(position)).getString(1)))
            position++;
        list.performItemClick(null, position, 0);
        shortcut = broadcast("com.android.launcher.action.INSTALL_SHORTCUT");
        assertEquals("Family", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The group id travels as an int extra, so the long id is narrowed for the comparison.
        assertEquals((int) family, open.getIntExtra("group_id", -1));

        // Opening the group screen with the shortcut's own intent lists only that group's members.
        Icon_Create_Group shown = Robolectric.buildActivity(Icon_Create_Group.class, open).setup().get();
        idle();
        ContactGroupListFragment members = (ContactGroupListFragment) shown.getSupportFragmentManager()
                .findFragmentById(R.id.newcontact_group_host);
        assertEquals(1, members.getListAdapter().getCount());
        Cursor row = (Cursor) members.getListAdapter().getItem(0);
        assertEquals("Cy", row.getString(row.getColumnIndex("display_name")));
    }

    /** Account rule: the first Google account is the default, "Phone" saves locally, a new group goes to the chosen account. */
    @Test
    public void accountChoiceDecidesWhereContactAndNewGroupGo() {
        // One com.google account exists before the screen opens.
        shadowOf(AccountManager.get(app)).addAccount(new Account("ann@gmail.com", "com.google"));
        AddNewContactActivity google = newContact("Gia");
        // The screen's default account is that account.
        assertEquals("ann@gmail.com", google.accountSelector.getText().toString());
        createGroup(google, addField(google, google.groupsField, "group"), "Team");
        done(google);
        // The raw contact gets the account type, and the group made on this screen gets the
        // account name.
        assertEquals(Arrays.asList("com.google"), column(RawContacts.CONTENT_URI, RawContacts.ACCOUNT_TYPE, "display_name='Gia'"));
        assertEquals(Arrays.asList("ann@gmail.com"), column(Groups.CONTENT_URI, Groups.ACCOUNT_NAME, "title='Team'"));

        AddNewContactActivity local = newContact("Lo");
        local.accountSelector.performClick();
        // Item 1 of the account picker is "Phone".
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("Phone", local.accountSelector.getText().toString());
        createGroup(local, addField(local, local.groupsField, "group"), "Home");
        done(local);
        // "Phone" leaves both the raw contact's account type and the new group's account name
        // null.
        assertEquals(Arrays.asList((String) null), column(RawContacts.CONTENT_URI, RawContacts.ACCOUNT_TYPE, "display_name='Lo'"));
        assertEquals(Arrays.asList((String) null), column(Groups.CONTENT_URI, Groups.ACCOUNT_NAME, "title='Home'"));
    }

    /** More-fields popup: each item adds one row once; note, website, job, fax and the picked ringtone are saved. */
    @Test
    public void moreFieldsPopupAddsEachFieldOnceAndSavesIt() {
        AddNewContactActivity a = newContact("Flo");
        addField(a, a.notesField, "note").setText("met at work");
        addField(a, a.websiteField, "website").setText("flo.example.org");
        addField(a, a.jobTitleField, "job").setText("Pilot");
        addField(a, a.faxField, "fax").setText("555-3000");
        TextView ringtone = addField(a, a.ringtoneField, "ringtone");
        // Each popup item turns itself off once used, so a field row is added at most once, and
        // five items give five rows.
        for (TextView item : Arrays.asList(a.notesField, a.websiteField, a.jobTitleField, a.faxField, a.ringtoneField))
            assertFalse(item.isEnabled());
        assertEquals(5, a.addedLayout.getChildCount());

        // The ringtone row starts an audio picker for a result with request code 999.
        ringtone.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        assertEquals(999, pick.requestCode);
        // The result carries an escaped file URI; the row shows the decoded path, while the saved
        // custom ringtone keeps the URI as it came.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/My%20Tone.mp3")));
        assertEquals("/sdcard/My Tone.mp3", ringtone.getText().toString());

        done(a);
        assertEquals(Arrays.asList("met at work"), data("Flo", Note.CONTENT_ITEM_TYPE, Note.NOTE));
        assertEquals(Arrays.asList("flo.example.org"), data("Flo", Website.CONTENT_ITEM_TYPE, Website.URL));
        assertEquals(Arrays.asList("Pilot"), data("Flo", Organization.CONTENT_ITEM_TYPE, Organization.TITLE));
        // The fax is saved as a phone row after the preset number.
        assertEquals(Arrays.asList("555-1000", "555-3000"), data("Flo", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER));
        // The mimetype argument closes its quote early to add a data1 condition, so only the fax
        // row's type is read; that is the work-fax type, compared as text.
        assertEquals(Arrays.asList("" + Phone.TYPE_FAX_WORK), data("Flo", Phone.CONTENT_ITEM_TYPE + "' AND data1='555-3000", Phone.TYPE));
        assertEquals(Arrays.asList("file:///sdcard/My%20Tone.mp3"),
                column(RawContacts.CONTENT_URI, RawContacts.CUSTOM_RINGTONE, "display_name='Flo'"));
    }

    /** Crop rule: the centre square, at outputX x outputY, over the same file; an unreadable file is cancelled. */
    @Test
    public void cropTakesCentreSquareAtOutputSize() throws Exception {
        File file = picture(new File(app.getCacheDir(), "temp_photo.jpg"));
        // outputX and outputY of 120 ask for a 120 x 120 result written back over the input file,
        // whose path is returned.
        Intent intent = new Intent(app, CropImage.class).putExtra("image-path", file.getPath())
                .putExtra("outputX", 120).putExtra("outputY", 120);
        ShadowActivity crop = shadowOf(Robolectric.buildActivity(CropImage.class, intent).create().get());
        assertEquals(Activity.RESULT_OK, crop.getResultCode());
        assertEquals(file.getPath(), crop.getResultIntent().getStringExtra("image-path"));
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        assertEquals(Arrays.asList(120, 120), Arrays.asList(out.getWidth(), out.getHeight()));
        // The centre square of the 300 x 200 picture is x 50 to 250, all green. Scaled by 120/200
        // = 0.6, x 2 comes from about x 53 and x 117 from about x 245, so both must stay green;
        // red or blue at either edge would mean the crop is off centre or not square.
        for (int x : new int[]{2, 117})
            assertTrue(Color.green(out.getPixel(x, 60)) > 200 && Color.red(out.getPixel(x, 60)) < 60
                    && Color.blue(out.getPixel(x, 60)) < 60);

        // Three bytes are not an image, so the same intent now ends in RESULT_CANCELED.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        crop = shadowOf(Robolectric.buildActivity(CropImage.class, intent).create().get());
        assertEquals(Activity.RESULT_CANCELED, crop.getResultCode());
    }
}
