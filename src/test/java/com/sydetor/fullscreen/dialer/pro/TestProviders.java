/*
 * Helpers that register content providers under the contacts and call-log authorities and insert
 * contacts through the application's content resolver. A contact is built in the contract's order:
 * a raw contact with no account first, then data rows that carry its id. The addContact variants,
 * addMobileContact and addNamedContact all go through addRawContact and addData; some return the
 * raw contact id and addMobileContact returns the phone row id. launch starts the main activity
 * and settles the looper.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import standin.provider.CallLogStandInProvider;
import standin.provider.ContactsStandInProvider;

/**
 * Registers the stand-in contacts and call-log providers (stubs/) with the test's content resolver,
 * and fills them and launches the app the way several tests do.
 */
public final class TestProviders {

    /**
     * Static helpers only; no instances.
     */
    private TestProviders() {
    }

    /** Call once per test (e.g. in @Before), before the app touches contacts or the call log. */
    public static void register() {
        // Binds each provider class to its authority, so resolver calls on contacts or call-log
        // URIs reach it.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Launches the main screen with {@code intent} and lets the main looper settle. */
    static Starting_Activity launch(Intent intent) {
        // setup() runs create, start and resume; idling then runs tasks those steps posted.
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Adds a contact with no account named {@code name}, one untyped phone row per number; returns the raw contact id. */
    static long addContact(String name, String... numbers) {
        // Only the display name column goes into the name row.
        ContentValues v = new ContentValues();
        v.put(StructuredName.DISPLAY_NAME, name);
        long raw = addRawContact(v);
        // With no numbers, the contact has only its name row; each number becomes a phone row with
        // no type.
        for (String number : numbers)
            addPhone(raw, number, null);
        return raw;
    }

    /** The same with one number and, if asked, an 8 x 8 PNG photo. */
    static long addContact(String name, String number, boolean withPhoto) {
        long raw = addContact(name, number);
        if (withPhoto) {
            // An 8 by 8 bitmap compressed to PNG bytes is stored in the photo row.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            ContentValues v = new ContentValues();
            v.put(Photo.PHOTO, png.toByteArray());
            addData(raw, Photo.CONTENT_ITEM_TYPE, v);
        }
        return raw;
    }

    /** Adds a contact with no account named {@code name} and one Mobile number; returns the phone row's id. */
    static long addMobileContact(String name, String number) {
        // Creates the contact with no numbers, then adds one Mobile row and returns that row's id
        // rather than the raw contact id.
        return addPhone(addContact(name), number, Phone.TYPE_MOBILE);
    }

    /** Adds a contact with no account whose name row holds a given and a family name; returns the raw contact id. */
    static long addNamedContact(String given, String family) {
        ContentValues v = new ContentValues();
        v.put(StructuredName.GIVEN_NAME, given);
        v.put(StructuredName.FAMILY_NAME, family);
        return addRawContact(v);
    }

    /** Adds a raw contact with no account and its StructuredName row of {@code name}'s columns; returns its id. */
    static long addRawContact(ContentValues name) {
        // Account type and name are both put as null, so the raw contact belongs to no account.
        ContentValues account = new ContentValues();
        account.putNull(RawContacts.ACCOUNT_TYPE);
        account.putNull(RawContacts.ACCOUNT_NAME);
        // The insert returns the new row's URI; parseId takes the id from its last segment.
        long raw = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, account));
        addData(raw, StructuredName.CONTENT_ITEM_TYPE, name);
        return raw;
    }

    /** Adds a phone row to a raw contact, of {@code type} unless that is null; returns the row id. */
    static long addPhone(long raw, String number, Integer type) {
        ContentValues v = new ContentValues();
        v.put(Phone.NUMBER, number);
        if (type != null)
            v.put(Phone.TYPE, type);
        return addData(raw, Phone.CONTENT_ITEM_TYPE, v);
    }

    /** Adds {@code v} as a data row of one kind to a raw contact; returns the row id. */
    static long addData(long raw, String mimetype, ContentValues v) {
        // Writes the raw contact id and mimetype into the caller's ContentValues, so that object
        // is changed.
        v.put(Data.RAW_CONTACT_ID, raw);
        v.put(Data.MIMETYPE, mimetype);
        return ContentUris.parseId(resolver().insert(Data.CONTENT_URI, v));
    }

    /** The contact a raw contact belongs to. */
    static long contactId(long raw) {
        // Looks the raw contact up by its id; try-with-resources closes the cursor even when
        // reading fails.
        try (Cursor c = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID},
                RawContacts._ID + "=?", new String[]{"" + raw}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
