/* Stand-in for the device's call-log provider (see the class comment and README). */
package standin.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the device's call-log provider (authority call_log), which Robolectric, the app's
 * host, does not have. One SQLite table of calls answering content://call_log/calls and calls/#
 * (query, insert, update, delete), newest first by default as on the device. Not
 * registered by the app's manifest: the start and the tests register it with
 * Robolectric.setupContentProvider.
 */
public class CallLogStandInProvider extends ContentProvider {

    private static final int CALLS = 1, CALL_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // An in-memory database: each registration (each test) starts with an empty log.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            // Only the columns listed in this table exist, far fewer than the device's calls table
            // has (countryiso or geocoded_location, for example), so a projection naming any other
            // column fails here.
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The device's columns for a call and its cached caller name and number label.
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                        + " presentation INTEGER DEFAULT 1, date INTEGER, duration INTEGER, type INTEGER,"
                        + " new INTEGER, is_read INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CALLS: return CallLog.Calls.CONTENT_TYPE;
            case CALL_ID: return CallLog.Calls.CONTENT_ITEM_TYPE;
            default: return null;
        }
    }

    /** The URI's own condition on the calls table; its arguments go into args. */
    private String scope(Uri uri, List<String> args) {
        switch (MATCHER.match(uri)) {
            case CALLS:
                return null;
            case CALL_ID:
                args.add(uri.getLastPathSegment());
                return "_id = ?";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String and(String a, String b) {
        if (b == null || b.length() == 0) {
            return a;
        }
        return a == null ? b : "(" + a + ") AND (" + b + ")";
    }

    private static String[] args(List<String> args, String[] more) {
        if (more != null) {
            for (String s : more) {
                args.add(s);
            }
        }
        return args.toArray(new String[args.size()]);
    }

    /**
     * No READ_CALL_LOG or WRITE_CALL_LOG permission is checked in this stub, whereas the device's
     * provider throws SecurityException for callers without them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<String>();
        String where = and(scope(uri, args), selection);
        // URI query parameters such as limit (CallLog.Calls.LIMIT_PARAM_KEY) are ignored here,
        // while the device's provider applies them to the query.
        Cursor c = helper.getReadableDatabase().query("calls", projection, where, args(args, selectionArgs), null, null,
                sortOrder == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Cannot insert into URI " + uri);
        }
        long id = helper.getWritableDatabase().insertOrThrow("calls", "number", values);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        String where = and(scope(uri, args), selection);
        int n = helper.getWritableDatabase().update("calls", values, where, args(args, selectionArgs));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        }
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        String where = and(scope(uri, args), selection);
        // A null selection deletes the whole log, and the count is still returned.
        int n = helper.getWritableDatabase().delete("calls", where == null ? "1" : where, args(args, selectionArgs));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        }
        return n;
    }
}
