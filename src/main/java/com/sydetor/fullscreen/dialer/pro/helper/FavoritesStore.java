/*
 * Static helpers over the contacts provider with no state of their own: the star flag is set by
 * display name, names are read through a lookup URI, and contacts are deleted through PhoneLookup
 * matches filtered by exact name. Every call goes straight to the ContentResolver.
 */
package com.sydetor.fullscreen.dialer.pro.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Favourites are the contacts' own STARRED flag in the contacts provider, so the favourites page,
 * the detail screen and other dialers all see the same list.
 */
public class FavoritesStore {

    /**
     * Private constructor: no instances are made.
     */
    private FavoritesStore() {
    }

    /** The sort_key column exists from API 11 on. */
    public static boolean supportsSortKey() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /** Callers prefix the result with "" and save only a non-empty name, so a missing contact gives "". */
    public static String getContactName(Context context, Uri lookupUri) {
        // Only the first row of the lookup is read.
        String name = "";
        Cursor cursor = context.getContentResolver().query(lookupUri, new String[]{Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null)
                name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }

    /** Stars every contact shown under this name. */
    public static void addFavorite(Context context, String name) {
        setStarred(context, name, 1);
    }

    /** Unstars every contact shown under this name. */
    public static void removeFavorite(Context context, String name) {
        setStarred(context, name, 0);
    }

    private static void setStarred(Context context, String name, int starred) {
        ContentValues values = new ContentValues();
        values.put(Contacts.STARRED, starred);
        // Matches on display name, not id: two contacts with the same name both change, and a name
        // matching none changes nothing.
        context.getContentResolver().update(Contacts.CONTENT_URI, values, Contacts.DISPLAY_NAME + "=?", new String[]{name});
    }

    /**
     * Deletes the contacts reached through this number whose name is exactly the given one, so a
     * shared number does not take another person's contact with it.
     */
    public static void deleteContact(Context context, String number, String name) {
        Uri lookup = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Each row is one contact reached through the number; column 0 is its lookup key and
        // column 1 its display name.
        Cursor cursor = context.getContentResolver().query(lookup, new String[]{PhoneLookup.LOOKUP_KEY, PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null)
            return;
        while (cursor.moveToNext()) {
            // Exact, case-sensitive comparison: "anna bell" does not match "Anna Bell", and a row
            // with a null name never matches.
            if (name.equals(cursor.getString(1))) {
                // The lookup URI addresses the whole contact, so all its numbers and data are
                // deleted with it.
                Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, cursor.getString(0));
                context.getContentResolver().delete(contactUri, null, null);
            }
        }
        cursor.close();
    }
}
