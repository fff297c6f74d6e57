/* Stand-in for the device's contacts provider (see the class comment and README). */
package standin.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * STAND-IN for the device's contacts provider (authority com.android.contacts), which Robolectric,
 * the app's host, does not have. It keeps raw contacts, data rows and groups in SQLite and answers
 * only the URIs the app uses, the way the real provider does: one contact per raw contact (no
 * aggregation), lookup key "0r" + raw contact id, display name from the structured name (else
 * company, number, email), has_phone_number, sort_key, starred, photo_id, group membership data1 =
 * group id. Group 1 "My Contacts" exists from the start and every new raw contact joins it (and any
 * other group with auto_add = 1); a second membership of the same raw contact in the same group is
 * not stored twice. Not registered by the app's manifest: the start and the tests register it with
 * Robolectric.setupContentProvider.
 */
public class ContactsStandInProvider extends ContentProvider {

    static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    static final String ORG = ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE;
    static final String PHOTO = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
    static final String MEMBER = ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE;
    static final String POSTAL = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;
    static final String EVENT = ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE;
    static final String NOTE = ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE;
    static final String WEBSITE = ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE;

    private static final int CONTACTS = 1, CONTACT = 2, LOOKUP = 3, LOOKUP_ID = 4, VCARD = 6, MULTI_VCARD = 7,
            RAW = 10, RAW_ID = 11, DATA = 20, DATA_ID = 21, PHONES = 22, PHONES_ID = 23, EMAILS = 25,
            GROUPS = 30, GROUP_ID = 31, PHONE_LOOKUP = 40, PHOTO_DIMENSIONS = 50;
    // A contact-scoped URI plus one of these suffixes: the contact's data rows, its photo row, its display photo.
    private static final int SUB_DATA = 100, SUB_PHOTO = 200, SUB_DISPLAY_PHOTO = 300;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        // Literal segments first: UriMatcher takes the first child that matches.
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/as_vcard/*", VCARD);
        MATCHER.addURI(a, "contacts/as_multi_vcard/*", MULTI_VCARD);
        String[][] scopes = {{"contacts/#", "" + CONTACT}, {"contacts/lookup/*", "" + LOOKUP},
                {"contacts/lookup/*/#", "" + LOOKUP_ID}};
        for (String[] s : scopes) {
            int code = Integer.parseInt(s[1]);
            MATCHER.addURI(a, s[0] + "/data", code + SUB_DATA);
            MATCHER.addURI(a, s[0] + "/photo", code + SUB_PHOTO);
            MATCHER.addURI(a, s[0] + "/display_photo", code + SUB_DISPLAY_PHOTO);
            MATCHER.addURI(a, s[0], code);
        }
        MATCHER.addURI(a, "raw_contacts", RAW);
        MATCHER.addURI(a, "raw_contacts/#", RAW_ID);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/#", PHONES_ID);
        MATCHER.addURI(a, "data/emails", EMAILS);
        MATCHER.addURI(a, "data/#", DATA_ID);
        MATCHER.addURI(a, "groups", GROUPS);
        MATCHER.addURI(a, "groups/#", GROUP_ID);
        MATCHER.addURI(a, "phone_lookup", PHONE_LOOKUP);
        MATCHER.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(a, "photo_dimensions", PHOTO_DIMENSIONS);
    }

    private static final String CONTACT_COLUMNS = "lookup, display_name, display_name_alt, display_name_source, "
            + "sort_key, sort_key_alt, phonebook_label, starred, has_phone_number, photo_id, photo_uri, "
            + "photo_thumb_uri, custom_ringtone, send_to_voicemail, times_contacted, last_time_contacted, pinned";

    /**
     * In this view photo_uri points at display_photo whenever photo_id is set, and display_photo
     * then opens the thumbnail's own bytes (see openAssetFile); the device points photo_uri at the
     * thumbnail unless a separate full-size photo file exists.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, display_name TEXT,"
                    + " display_name_alt TEXT, display_name_source INTEGER DEFAULT 0, sort_key TEXT, sort_key_alt TEXT,"
                    + " phonebook_label TEXT, starred INTEGER DEFAULT 0, has_phone_number INTEGER DEFAULT 0,"
                    + " photo_id INTEGER, custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0,"
                    + " times_contacted INTEGER DEFAULT 0, last_time_contacted INTEGER DEFAULT 0, pinned INTEGER DEFAULT 0,"
                    + " name_raw_contact_id INTEGER, contact_last_updated_timestamp INTEGER)",
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " account_type TEXT, account_name TEXT, sourceid TEXT, version INTEGER DEFAULT 1,"
                    + " dirty INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, aggregation_mode INTEGER DEFAULT 0,"
                    + " starred INTEGER DEFAULT 0, custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                    + " mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
                    + " data_version INTEGER DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT,"
                    + " data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT,"
                    + " data13 TEXT, data14 TEXT, data15 BLOB)",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT, system_id TEXT,"
                    + " account_type TEXT, account_name TEXT, sourceid TEXT, version INTEGER DEFAULT 1,"
                    + " dirty INTEGER DEFAULT 1, group_visible INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0,"
                    + " should_sync INTEGER DEFAULT 1, auto_add INTEGER DEFAULT 0, favorites INTEGER DEFAULT 0,"
                    + " group_is_read_only INTEGER DEFAULT 0)",
            "CREATE VIEW view_contacts AS SELECT _id, lookup, display_name, display_name_alt, display_name_source,"
                    + " sort_key, sort_key_alt, phonebook_label, starred, has_phone_number, photo_id,"
                    + " CASE WHEN photo_id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || _id || '/display_photo' END AS photo_uri,"
                    + " CASE WHEN photo_id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/' || _id || '/photo' END AS photo_thumb_uri,"
                    + " custom_ringtone, send_to_voicemail, times_contacted, last_time_contacted, pinned,"
                    + " name_raw_contact_id, contact_last_updated_timestamp FROM contacts",
            "CREATE VIEW view_raw_contacts AS SELECT r._id AS _id, r.contact_id AS contact_id, r.account_type AS account_type,"
                    + " r.account_name AS account_name, r.sourceid AS sourceid, r.version AS version, r.dirty AS dirty,"
                    + " r.deleted AS deleted, r.aggregation_mode AS aggregation_mode, r.starred AS starred,"
                    + " r.custom_ringtone AS custom_ringtone, r.send_to_voicemail AS send_to_voicemail,"
                    + " c.display_name AS display_name, c.display_name_alt AS display_name_alt,"
                    + " c.display_name_source AS display_name_source, c.sort_key AS sort_key, c.sort_key_alt AS sort_key_alt"
                    + " FROM raw_contacts r LEFT JOIN contacts c ON r.contact_id = c._id",
            "CREATE VIEW view_data AS SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id, d.mimetype AS mimetype,"
                    + " d.is_primary AS is_primary, d.is_super_primary AS is_super_primary, d.data_version AS data_version,"
                    + " d.data1 AS data1, d.data2 AS data2, d.data3 AS data3, d.data4 AS data4, d.data5 AS data5,"
                    + " d.data6 AS data6, d.data7 AS data7, d.data8 AS data8, d.data9 AS data9, d.data10 AS data10,"
                    + " d.data11 AS data11, d.data12 AS data12, d.data13 AS data13, d.data14 AS data14, d.data15 AS data15,"
                    + " r.contact_id AS contact_id, r.account_type AS account_type, r.account_name AS account_name,"
                    + " c.lookup AS lookup, c.display_name AS display_name, c.display_name_alt AS display_name_alt,"
                    + " c.display_name_source AS display_name_source, c.sort_key AS sort_key, c.sort_key_alt AS sort_key_alt,"
                    + " c.phonebook_label AS phonebook_label, c.starred AS starred, c.has_phone_number AS has_phone_number,"
                    + " c.photo_id AS photo_id, c.photo_uri AS photo_uri, c.photo_thumb_uri AS photo_thumb_uri,"
                    + " c.custom_ringtone AS custom_ringtone, c.send_to_voicemail AS send_to_voicemail,"
                    + " c.times_contacted AS times_contacted, c.last_time_contacted AS last_time_contacted, c.pinned AS pinned"
                    + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id JOIN view_contacts c ON r.contact_id = c._id",
            // PhoneLookup rows: one per matching phone data row, _id being the contact's id.
            "CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, contact_id, _id AS data_id, " + CONTACT_COLUMNS
                    + ", data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number"
                    + " FROM view_data WHERE mimetype = '" + PHONE + "'",
            "INSERT INTO groups (_id, title, system_id, group_visible, auto_add, group_is_read_only)"
                    + " VALUES (1, 'My Contacts', 'Contacts', 1, 1, 1)",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // An in-memory database: each registration (each test) starts with only the "My Contacts" group.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    @Override
    public String getType(Uri uri) {
        int m = MATCHER.match(uri);
        switch (m) {
            case CONTACTS: return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT: case LOOKUP: case LOOKUP_ID: return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            case VCARD: case MULTI_VCARD: return ContactsContract.Contacts.CONTENT_VCARD_TYPE;
            case RAW: return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_ID: return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case PHONES: return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
            case PHONES_ID: return PHONE;
            case EMAILS: return ContactsContract.CommonDataKinds.Email.CONTENT_TYPE;
            case GROUPS: return ContactsContract.Groups.CONTENT_TYPE;
            case GROUP_ID: return ContactsContract.Groups.CONTENT_ITEM_TYPE;
            case PHONE_LOOKUP: return ContactsContract.PhoneLookup.CONTENT_TYPE;
            case DATA_ID: return mimetypeOf(ContentUris.parseId(uri));
            case CONTACT + SUB_PHOTO: case LOOKUP + SUB_PHOTO: case LOOKUP_ID + SUB_PHOTO:
            case CONTACT + SUB_DISPLAY_PHOTO: case LOOKUP + SUB_DISPLAY_PHOTO: case LOOKUP_ID + SUB_DISPLAY_PHOTO:
                // Photo files open as images, so ImageDecoder (MediaStore.Images.Media.getBitmap) can read them.
                return "image/jpeg";
            default: return null;
        }
    }

    // ------------------------------------------------------------------ query

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Neither READ_CONTACTS nor WRITE_CONTACTS is checked by this stub, unlike the device's
        // provider, which throws SecurityException for callers without them.
        int m = MATCHER.match(uri);
        List<String> args = new ArrayList<String>();
        String view;
        String where;
        switch (m) {
            case CONTACTS: view = "view_contacts"; where = null; break;
            case CONTACT: case LOOKUP: case LOOKUP_ID:
                view = "view_contacts"; where = "_id IN (" + contactScope(m, uri, args) + ")"; break;
            case CONTACT + SUB_DATA: case LOOKUP + SUB_DATA: case LOOKUP_ID + SUB_DATA:
                view = "view_data"; where = "contact_id IN (" + contactScope(m - SUB_DATA, uri, args) + ")"; break;
            case CONTACT + SUB_PHOTO: case LOOKUP + SUB_PHOTO: case LOOKUP_ID + SUB_PHOTO:
                view = "view_data";
                where = "_id IN (SELECT photo_id FROM contacts WHERE _id IN (" + contactScope(m - SUB_PHOTO, uri, args) + "))";
                break;
            case RAW: view = "view_raw_contacts"; where = null; break;
            case RAW_ID: view = "view_raw_contacts"; where = "_id = ?"; args.add(uri.getPathSegments().get(1)); break;
            case DATA: view = "view_data"; where = null; break;
            case DATA_ID: case PHONES_ID:
                view = "view_data"; where = "_id = ?"; args.add(uri.getLastPathSegment()); break;
            case PHONES: view = "view_data"; where = "mimetype = ?"; args.add(PHONE); break;
            case EMAILS: view = "view_data"; where = "mimetype = ?"; args.add(EMAIL); break;
            case GROUPS: view = "groups"; where = null; break;
            case GROUP_ID: view = "groups"; where = "_id = ?"; args.add(uri.getLastPathSegment()); break;
            case PHONE_LOOKUP: {
                List<String> rows = matchingPhoneRows(filterText(uri));
                view = "view_phone_lookup"; where = "data_id IN (" + marks(rows) + ")"; args.addAll(rows); break;
            }
            case PHOTO_DIMENSIONS: return photoDimensions(projection);
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (selection != null && selection.length() > 0) {
            where = where == null ? selection : "(" + where + ") AND (" + selection + ")";
        }
        if (selectionArgs != null) {
            for (String s : selectionArgs) {
                args.add(s);
            }
        }
        Cursor c = db().query(view, projection, where, args.toArray(new String[args.size()]), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** A SELECT of contact ids for contacts/#, contacts/lookup/KEY and contacts/lookup/KEY/#. */
    private static String contactScope(int m, Uri uri, List<String> args) {
        List<String> seg = uri.getPathSegments();
        if (m == CONTACT) {
            args.add(seg.get(1));
            return "SELECT _id FROM contacts WHERE _id = ?";
        }
        // A lookup key identifies the contact even when the id given beside it is stale.
        args.add(seg.get(2));
        return "SELECT _id FROM contacts WHERE lookup = ?";
    }

    private static String filterText(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String last = seg.get(seg.size() - 1);
        return "phone_lookup".equals(last) ? "" : last;
    }

    /** Phone data rows whose number is the same number as the one looked up (PhoneNumberUtils.compare, as the device does). */
    private List<String> matchingPhoneRows(String number) {
        List<String> ids = new ArrayList<String>();
        if (number.length() == 0) {
            return ids;
        }
        Cursor c = db().rawQuery("SELECT _id, data1 FROM data WHERE mimetype = ?", new String[]{PHONE});
        while (c.moveToNext()) {
            if (c.getString(1) != null && PhoneNumberUtils.compare(number, c.getString(1))) {
                ids.add(c.getString(0));
            }
        }
        c.close();
        return ids;
    }

    /** One "?" for each value of an IN list, the values going as bind arguments. */
    private static String marks(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(i > 0 ? ",?" : "?");
        }
        return sb.toString();
    }

    private static String[] array(List<String> values) {
        return values.toArray(new String[values.size()]);
    }

    private static Cursor photoDimensions(String[] projection) {
        String[] cols = projection != null ? projection : new String[]{
                ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM, ContactsContract.DisplayPhoto.THUMBNAIL_MAX_DIM};
        MatrixCursor c = new MatrixCursor(cols);
        Object[] row = new Object[cols.length];
        for (int i = 0; i < cols.length; i++) {
            // The device's defaults: 720 px display photos, 96 px thumbnails.
            row[i] = ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM.equals(cols[i]) ? 720 : 96;
        }
        c.addRow(row);
        return c;
    }

    private String mimetypeOf(long dataId) {
        Cursor c = db().rawQuery("SELECT mimetype FROM data WHERE _id = ?", new String[]{"" + dataId});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    // ------------------------------------------------------------------ insert

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        SQLiteDatabase db = db();
        Uri result;
        Set<Long> touched = new LinkedHashSet<Long>();
        db.beginTransaction();
        try {
            switch (MATCHER.match(uri)) {
                case RAW: {
                    long rawId = db.insertOrThrow("raw_contacts", "account_type", v);
                    ContentValues c = new ContentValues();
                    c.put("lookup", "0r" + rawId);
                    long contactId = db.insertOrThrow("contacts", "lookup", c);
                    db.execSQL("UPDATE raw_contacts SET contact_id = ? WHERE _id = ?", new Object[]{contactId, rawId});
                    // New contacts join every auto-add group, among them "My Contacts" (id 1).
                    Cursor g = db.rawQuery("SELECT _id FROM groups WHERE auto_add = 1", null);
                    // The raw contact joins every auto-add group whatever that group's account is;
                    // the device adds a new raw contact only to the auto-add groups of its own
                    // account.
                    while (g.moveToNext()) {
                        ContentValues member = new ContentValues();
                        member.put("raw_contact_id", rawId);
                        member.put("mimetype", MEMBER);
                        member.put("data1", g.getLong(0));
                        db.insertOrThrow("data", null, member);
                    }
                    g.close();
                    touched.add(contactId);
                    result = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId);
                    break;
                }
                case DATA: {
                    String mime = v.getAsString("mimetype");
                    if (mime == null) {
                        throw new IllegalArgumentException("mimetype is required");
                    }
                    if (v.getAsLong("raw_contact_id") == null) {
                        throw new IllegalArgumentException("raw_contact_id is required");
                    }
                    // Only data1 names the group here: a membership given by group_sourceid, which
                    // the device resolves to a group, matches nothing and is stored with no group
                    // id.
                    long existing = MEMBER.equals(mime) ? existingMembership(db, v) : -1;
                    // Phone rows are stored as given, so data4 (normalized_number) stays empty
                    // unless the caller sets it, whereas the device derives it from the number.
                    long id = existing >= 0 ? existing : db.insertOrThrow("data", null, v);
                    if (NAME.equals(mime)) {
                        completeName(db, id);
                    }
                    touched.add(contactOfRaw(db, v.getAsLong("raw_contact_id")));
                    result = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
                    break;
                }
                case GROUPS: {
                    long id = db.insertOrThrow("groups", "title", v);
                    result = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, id);
                    break;
                }
                default:
                    // Like the device: aggregate contacts are made from raw contacts, never inserted.
                    throw new UnsupportedOperationException("Unknown or read-only URI " + uri);
            }
            refresh(db, touched);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange();
        return result;
    }

    private static long existingMembership(SQLiteDatabase db, ContentValues v) {
        Cursor c = db.rawQuery("SELECT _id FROM data WHERE raw_contact_id = ? AND mimetype = ? AND data1 = ?",
                new String[]{v.getAsString("raw_contact_id"), MEMBER, String.valueOf(v.getAsString("data1"))});
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    private static long contactOfRaw(SQLiteDatabase db, long rawId) {
        Cursor c = db.rawQuery("SELECT contact_id FROM raw_contacts WHERE _id = ?", new String[]{"" + rawId});
        try {
            if (!c.moveToFirst()) {
                throw new IllegalArgumentException("No raw contact " + rawId);
            }
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    /**
     * As the device does for a structured name: the display name (data1) is joined from the parts
     * when it is missing, and the parts are split from it when they all are.
     */
    private static void completeName(SQLiteDatabase db, long dataId) {
        // data1 display name, data2 given, data3 family, data4 prefix, data5 middle, data6 suffix
        Cursor c = db.rawQuery("SELECT data1, data2, data3, data4, data5, data6 FROM data WHERE _id = ?",
                new String[]{"" + dataId});
        if (!c.moveToFirst()) {
            c.close();
            return;
        }
        String display = c.getString(0);
        String[] parts = {c.getString(3), c.getString(1), c.getString(4), c.getString(2), c.getString(5)};
        c.close();
        boolean noParts = true;
        for (String p : parts) {
            noParts &= empty(p);
        }
        if (empty(display) && !noParts) {
            StringBuilder sb = new StringBuilder();
            for (String p : parts) {
                if (!empty(p)) {
                    sb.append(sb.length() > 0 ? " " : "").append(p.trim());
                }
            }
            db.execSQL("UPDATE data SET data1 = ? WHERE _id = ?", new Object[]{sb.toString(), dataId});
        } else if (!empty(display) && noParts) {
            // Words are split by position only: "Dr. John Smith" gives given "Dr.", middle "John"
            // and family "Smith", where the device's name splitter recognizes prefixes, suffixes
            // and locale-specific name orders.
            String[] w = display.trim().split("\\s+");
            String given = w[0];
            String family = w.length > 1 ? w[w.length - 1] : null;
            String middle = null;
            if (w.length > 2) {
                middle = display.trim().substring(given.length(), display.trim().length() - family.length()).trim();
            }
            db.execSQL("UPDATE data SET data2 = ?, data3 = ?, data5 = ? WHERE _id = ?",
                    new Object[]{given, family, middle, dataId});
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    // ------------------------------------------------------------------ update

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int m = MATCHER.match(uri);
        SQLiteDatabase db = db();
        Set<Long> touched = new LinkedHashSet<Long>();
        int count;
        db.beginTransaction();
        try {
            switch (m) {
                case CONTACTS: case CONTACT: case LOOKUP: case LOOKUP_ID: {
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    // Per-contact options live on the raw contacts, as on the device; usage counts on the contact.
                    ContentValues raw = new ContentValues();
                    ContentValues own = new ContentValues();
                    for (String key : values.keySet()) {
                        if (key.equals("starred") || key.equals("custom_ringtone") || key.equals("send_to_voicemail")) {
                            copy(values, key, raw);
                        } else if (key.equals("pinned") || key.equals("times_contacted") || key.equals("last_time_contacted")) {
                            copy(values, key, own);
                        } else {
                            throw new IllegalArgumentException("Column " + key + " is not updatable on contacts");
                        }
                    }
                    String[] idArgs = array(ids);
                    if (raw.size() > 0) {
                        db.update("raw_contacts", raw, "contact_id IN (" + marks(ids) + ")", idArgs);
                    }
                    if (own.size() > 0) {
                        db.update("contacts", own, "_id IN (" + marks(ids) + ")", idArgs);
                    }
                    for (String id : ids) {
                        touched.add(Long.parseLong(id));
                    }
                    count = ids.size();
                    break;
                }
                case RAW: case RAW_ID: {
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    count = db.update("raw_contacts", values, "_id IN (" + marks(ids) + ")", array(ids));
                    touched.addAll(contactsOfRaws(db, ids));
                    break;
                }
                case DATA: case DATA_ID: case PHONES: case PHONES_ID: case EMAILS:
                case CONTACT + SUB_DATA: case LOOKUP + SUB_DATA: case LOOKUP_ID + SUB_DATA: {
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    touched.addAll(contactsOfData(db, ids));
                    // This update leaves data_version as it was and does not touch the raw
                    // contact's version or dirty flag, unlike the device, which bumps them on each
                    // change from a caller that is not a sync adapter.
                    count = db.update("data", values, "_id IN (" + marks(ids) + ")", array(ids));
                    for (String id : ids) {
                        if (NAME.equals(mimetypeOf(Long.parseLong(id))) && !values.containsKey("data1")
                                && (values.containsKey("data2") || values.containsKey("data3") || values.containsKey("data4")
                                || values.containsKey("data5") || values.containsKey("data6"))) {
                            // Changed parts give a new display name.
                            db.execSQL("UPDATE data SET data1 = NULL WHERE _id = ?", new Object[]{id});
                        }
                        completeName(db, Long.parseLong(id));
                    }
                    touched.addAll(contactsOfData(db, ids));
                    break;
                }
                case GROUPS: case GROUP_ID: {
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    count = db.update("groups", values, "_id IN (" + marks(ids) + ")", array(ids));
                    break;
                }
                default:
                    throw new UnsupportedOperationException("Unknown or read-only URI " + uri);
            }
            refresh(db, touched);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private static void copy(ContentValues from, String key, ContentValues to) {
        Object o = from.get(key);
        if (o == null) {
            to.putNull(key);
        } else if (o instanceof Boolean) {
            to.put(key, ((Boolean) o) ? 1 : 0);
        } else {
            to.put(key, o.toString());
        }
    }

    /** The ids of the rows the URI and selection name, read through the same query the app would run. */
    private List<String> ids(Uri uri, String column, String selection, String[] selectionArgs) {
        List<String> ids = new ArrayList<String>();
        Cursor c = query(uri, new String[]{column}, selection, selectionArgs, null);
        while (c.moveToNext()) {
            ids.add(c.getString(0));
        }
        c.close();
        return ids;
    }

    private static List<Long> contactsOfRaws(SQLiteDatabase db, List<String> rawIds) {
        return longs(db, "SELECT DISTINCT contact_id FROM raw_contacts WHERE _id IN (" + marks(rawIds) + ")", array(rawIds));
    }

    private static List<Long> contactsOfData(SQLiteDatabase db, List<String> dataIds) {
        return longs(db, "SELECT DISTINCT r.contact_id FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE d._id IN (" + marks(dataIds) + ")", array(dataIds));
    }

    private static List<Long> longs(SQLiteDatabase db, String sql, String... args) {
        List<Long> out = new ArrayList<Long>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            out.add(c.getLong(0));
        }
        c.close();
        return out;
    }

    // ------------------------------------------------------------------ delete

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int m = MATCHER.match(uri);
        SQLiteDatabase db = db();
        Set<Long> touched = new LinkedHashSet<Long>();
        int count;
        db.beginTransaction();
        try {
            switch (m) {
                case CONTACTS: case CONTACT: case LOOKUP: case LOOKUP_ID: {
                    // Deleting a contact deletes its raw contacts and their data.
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    String in = marks(ids);
                    String[] idArgs = array(ids);
                    // Rows are removed outright here; for callers that do not pass
                    // caller_is_syncadapter=true the device only marks the raw contacts deleted =
                    // 1 so their sync adapter can remove them.
                    db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN ("
                            + in + "))", idArgs);
                    db.execSQL("DELETE FROM raw_contacts WHERE contact_id IN (" + in + ")", idArgs);
                    count = db.delete("contacts", "_id IN (" + in + ")", idArgs);
                    break;
                }
                case RAW: case RAW_ID: {
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    touched.addAll(contactsOfRaws(db, ids));
                    String[] idArgs = array(ids);
                    // Raw contacts are removed at once here too, where the device would only set
                    // deleted = 1 on them for a caller that is not a sync adapter.
                    db.execSQL("DELETE FROM data WHERE raw_contact_id IN (" + marks(ids) + ")", idArgs);
                    count = db.delete("raw_contacts", "_id IN (" + marks(ids) + ")", idArgs);
                    // A contact left without raw contacts goes too.
                    db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
                    break;
                }
                case DATA: case DATA_ID: case PHONES: case PHONES_ID: case EMAILS:
                case CONTACT + SUB_DATA: case LOOKUP + SUB_DATA: case LOOKUP_ID + SUB_DATA: {
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    touched.addAll(contactsOfData(db, ids));
                    count = db.delete("data", "_id IN (" + marks(ids) + ")", array(ids));
                    break;
                }
                case GROUPS: case GROUP_ID: {
                    // A deleted group's memberships go with it.
                    List<String> ids = ids(uri, "_id", selection, selectionArgs);
                    List<String> memberArgs = new ArrayList<String>();
                    memberArgs.add(MEMBER);
                    memberArgs.addAll(ids);
                    String[] byGroup = array(memberArgs);
                    touched.addAll(longs(db, "SELECT DISTINCT r.contact_id FROM data d JOIN raw_contacts r"
                            + " ON d.raw_contact_id = r._id WHERE d.mimetype = ? AND d.data1 IN (" + marks(ids) + ")", byGroup));
                    // The group row is removed at once, while the device only sets deleted = 1 on
                    // a group deleted by a caller that is not a sync adapter.
                    db.execSQL("DELETE FROM data WHERE mimetype = ? AND data1 IN (" + marks(ids) + ")", byGroup);
                    count = db.delete("groups", "_id IN (" + marks(ids) + ")", array(ids));
                    break;
                }
                default:
                    throw new UnsupportedOperationException("Unknown or read-only URI " + uri);
            }
            refresh(db, touched);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    // ------------------------------------------------------------------ derived contact columns

    /** Recomputes each contact's derived columns from its raw contacts and data rows. */
    private static void refresh(SQLiteDatabase db, Set<Long> contactIds) {
        for (Long id : contactIds) {
            // Each query holding raws takes the contact id as its first argument.
            String cid = "" + id;
            String raws = "SELECT _id FROM raw_contacts WHERE contact_id = ?";
            String name = null, alt = null;
            int source = 0;
            Long nameRaw = null;
            Cursor c = db.rawQuery("SELECT data1, data2, data3, data5, raw_contact_id FROM data WHERE raw_contact_id IN ("
                    + raws + ") AND mimetype = ? AND data1 IS NOT NULL AND data1 <> ''"
                    + " ORDER BY is_super_primary DESC, is_primary DESC, _id LIMIT 1", new String[]{cid, NAME});
            if (c.moveToFirst()) {
                name = c.getString(0);
                source = 40;
                nameRaw = c.getLong(4);
                String given = c.getString(1), family = c.getString(2), middle = c.getString(3);
                // The alternative name puts the family name first: "Smith, John".
                if (!empty(family) && !empty(given)) {
                    alt = family + ", " + given + (empty(middle) ? "" : " " + middle);
                }
            }
            c.close();
            // These fallbacks skip the device's nickname (35) and phonetic name (37) sources, so a
            // contact whose only name is a nickname gets a null display name here.
            String[][] fallbacks = {{ORG, "30"}, {PHONE, "20"}, {EMAIL, "10"}};
            for (int i = 0; name == null && i < fallbacks.length; i++) {
                c = db.rawQuery("SELECT data1, raw_contact_id FROM data WHERE raw_contact_id IN (" + raws
                        + ") AND mimetype = ? AND data1 IS NOT NULL AND data1 <> '' ORDER BY is_super_primary DESC, _id LIMIT 1",
                        new String[]{cid, fallbacks[i][0]});
                if (c.moveToFirst()) {
                    name = c.getString(0);
                    source = Integer.parseInt(fallbacks[i][1]);
                    nameRaw = c.getLong(1);
                }
                c.close();
            }
            if (alt == null) {
                alt = name;
            }
            String label = null;
            if (name != null && name.length() > 0) {
                // The label is just the first character upper-cased, so "émile" is filed under
                // "É"; the device takes labels from the locale's alphabetic index, which files it
                // under "E".
                char first = Character.toUpperCase(name.charAt(0));
                label = Character.isLetter(first) ? String.valueOf(first) : "#";
            }
            List<Long> photo = longs(db, "SELECT _id FROM data WHERE raw_contact_id IN (" + raws + ") AND mimetype = ?"
                    + " AND data15 IS NOT NULL ORDER BY is_super_primary DESC, _id LIMIT 1", cid, PHOTO);
            ContentValues v = new ContentValues();
            v.put("display_name", name);
            v.put("display_name_alt", alt);
            v.put("display_name_source", source);
            // Both sort keys are plain copies of the display names here; the device builds them
            // for collation and takes phonetic name fields into account.
            v.put("sort_key", name);
            v.put("sort_key_alt", alt);
            v.put("phonebook_label", label);
            v.put("name_raw_contact_id", nameRaw);
            v.put("photo_id", photo.isEmpty() ? null : photo.get(0));
            v.put("has_phone_number", longs(db, "SELECT COUNT(*) FROM data WHERE raw_contact_id IN (" + raws
                    + ") AND mimetype = ?", cid, PHONE).get(0) > 0 ? 1 : 0);
            c = db.rawQuery("SELECT MAX(starred), MAX(custom_ringtone), MIN(send_to_voicemail) FROM raw_contacts"
                    + " WHERE contact_id = ?", new String[]{cid});
            if (c.moveToFirst()) {
                v.put("starred", c.isNull(0) ? 0 : c.getInt(0));
                v.put("custom_ringtone", c.getString(1));
                v.put("send_to_voicemail", c.isNull(2) ? 0 : c.getInt(2));
            }
            c.close();
            v.put("contact_last_updated_timestamp", System.currentTimeMillis());
            db.update("contacts", v, "_id = ?", new String[]{cid});
        }
    }

    // ------------------------------------------------------------------ files: vCards and photos

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        int m = MATCHER.match(uri);
        byte[] bytes;
        switch (m) {
            case VCARD: case MULTI_VCARD: {
                // Several lookup keys are joined with ':' in a multi-vCard URI.
                StringBuilder sb = new StringBuilder();
                for (String key : uri.getLastPathSegment().split(":")) {
                    Cursor c = db().rawQuery("SELECT _id FROM contacts WHERE lookup = ?", new String[]{key});
                    while (c.moveToNext()) {
                        sb.append(vcard(c.getLong(0)));
                    }
                    c.close();
                }
                try {
                    bytes = sb.toString().getBytes("UTF-8");
                } catch (IOException e) {
                    throw new FileNotFoundException(e.toString());
                }
                break;
            }
            case CONTACT + SUB_PHOTO: case LOOKUP + SUB_PHOTO: case LOOKUP_ID + SUB_PHOTO:
            case CONTACT + SUB_DISPLAY_PHOTO: case LOOKUP + SUB_DISPLAY_PHOTO: case LOOKUP_ID + SUB_DISPLAY_PHOTO: {
                int scope = m > SUB_DISPLAY_PHOTO ? m - SUB_DISPLAY_PHOTO : m - SUB_PHOTO;
                List<String> args = new ArrayList<String>();
                String sql = "SELECT data15 FROM data WHERE _id IN (SELECT photo_id FROM contacts WHERE _id IN ("
                        + contactScope(scope, uri, args) + "))";
                Cursor c = db().rawQuery(sql, args.toArray(new String[args.size()]));
                bytes = c.moveToFirst() ? c.getBlob(0) : null;
                c.close();
                if (bytes == null) {
                    throw new FileNotFoundException("No photo for " + uri);
                }
                break;
            }
            default:
                throw new FileNotFoundException("No file at " + uri);
        }
        try {
            File f = File.createTempFile("standin", ".bin", getContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(f);
            out.write(bytes);
            out.close();
            f.deleteOnExit();
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            return new AssetFileDescriptor(pfd, 0, bytes.length);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /** A vCard 2.1 of the contact, as the device composes it from the data rows. */
    private String vcard(long contactId) {
        StringBuilder sb = new StringBuilder("BEGIN:VCARD\r\nVERSION:2.1\r\n");
        Cursor c = db().rawQuery("SELECT mimetype, data1, data2, data3, data4, data5, data6, data7, data8, data9,"
                + " data10, data15, display_name FROM view_data WHERE contact_id = ? ORDER BY _id", new String[]{"" + contactId});
        String fn = null;
        boolean named = false;
        while (c.moveToNext()) {
            String mime = c.getString(0);
            String d1 = c.getString(1);
            fn = c.getString(12);
            if (NAME.equals(mime) && !named) {
                named = true;
                // N: family;given;middle;prefix;suffix
                line(sb, "N", c.getString(3), c.getString(2), c.getString(5), c.getString(4), c.getString(6));
                line(sb, "FN", d1);
            } else if (PHONE.equals(mime) && d1 != null) {
                line(sb, "TEL;" + phoneType(c.getString(2), c.getString(3)), d1);
            } else if (EMAIL.equals(mime) && d1 != null) {
                String t = c.getString(2);
                line(sb, "1".equals(t) ? "EMAIL;HOME" : "2".equals(t) ? "EMAIL;WORK" : "4".equals(t) ? "EMAIL;CELL" : "EMAIL", d1);
            } else if (ORG.equals(mime)) {
                if (d1 != null) {
                    line(sb, "ORG", d1);
                }
                if (c.getString(4) != null) {
                    line(sb, "TITLE", c.getString(4));
                }
            } else if (POSTAL.equals(mime)) {
                // ADR: po box;extended;street;city;region;postcode;country
                String t = c.getString(2);
                line(sb, "1".equals(t) ? "ADR;HOME" : "2".equals(t) ? "ADR;WORK" : "ADR",
                        c.getString(5), c.getString(6), c.getString(4), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10));
            } else if (NOTE.equals(mime) && d1 != null) {
                line(sb, "NOTE", d1);
            } else if (WEBSITE.equals(mime) && d1 != null) {
                line(sb, "URL", d1);
            } else if (EVENT.equals(mime) && d1 != null && "3".equals(c.getString(2))) {
                line(sb, "BDAY", d1);
            } else if (PHOTO.equals(mime) && !c.isNull(11)) {
                byte[] img = c.getBlob(11);
                boolean png = img.length > 3 && img[1] == 'P' && img[2] == 'N' && img[3] == 'G';
                String b64 = Base64.encodeToString(img, Base64.NO_WRAP);
                sb.append("PHOTO;ENCODING=BASE64;").append(png ? "PNG" : "JPEG").append(':');
                for (int i = 0; i < b64.length(); i += 75) {
                    sb.append(i == 0 ? "" : " ").append(b64, i, Math.min(b64.length(), i + 75)).append("\r\n");
                }
                sb.append("\r\n");
            }
        }
        c.close();
        if (!named) {
            // Without a structured name the card still carries the display name.
            line(sb, "N", "", fn == null ? "" : fn, "", "", "");
            line(sb, "FN", fn == null ? "" : fn);
        }
        return sb.append("END:VCARD\r\n").toString();
    }

    private static String phoneType(String type, String label) {
        String[] names = {null, "HOME", "CELL", "WORK", "WORK;FAX", "HOME;FAX", "PAGER", "VOICE"};
        int t;
        try {
            t = Integer.parseInt(type);
        } catch (Exception e) {
            t = 7;
        }
        if (t == 0 && label != null) {
            return "X-" + label.replaceAll("[^A-Za-z0-9-]", "");
        }
        // Types above 7, such as car (9) or ISDN (11), fall to VOICE here, though the device's
        // composer writes vCard names such as CAR and ISDN for them.
        return t > 0 && t < names.length ? names[t] : "VOICE";
    }

    /** One property line; values with other than plain ASCII go as UTF-8 quoted-printable, as vCard 2.1 has it. */
    private static void line(StringBuilder sb, String name, String... values) {
        StringBuilder v = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            String s = values[i] == null ? "" : values[i];
            v.append(i > 0 ? ";" : "").append(values.length > 1 ? s.replace("\\", "\\\\").replace(";", "\\;") : s);
        }
        String value = v.toString();
        boolean plain = true;
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            plain &= ch >= 0x20 && ch < 0x7f;
        }
        if (plain) {
            sb.append(name).append(':').append(value).append("\r\n");
            return;
        }
        // A quoted-printable value stays on one line however long it is; the device's composer
        // breaks long ones with "=" soft line breaks.
        sb.append(name).append(";CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:");
        try {
            for (byte b : value.getBytes("UTF-8")) {
                int u = b & 0xff;
                if (u >= 0x20 && u < 0x7f && u != '=') {
                    sb.append((char) u);
                } else {
                    sb.append(String.format("=%02X", u));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sb.append("\r\n");
    }
}
