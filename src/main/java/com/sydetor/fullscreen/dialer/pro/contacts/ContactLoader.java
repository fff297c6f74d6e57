/*
 * A process-wide singleton keeps the contacts' phone rows in memory between keystrokes. search()
 * strips the query to digits, reloads from the contacts provider when the query is one digit long
 * or nothing is loaded yet, and keeps the entries whose number digits or keypad-spelled name
 * contain the query. getContacts() returns that same list afterwards. Each reload tells the weakly
 * held DialpadCallbacks listener, set through setCallbacks, that rows are ready.
 */
package com.sydetor.fullscreen.dialer.pro.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.sydetor.fullscreen.dialer.pro.model.ContactEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the phone rows of all contacts when a search begins and filters them on the digits typed
 * in the dial pad, by number and by the name spelled in keypad letters (T9).
 */
public class ContactLoader {
    private static ContactLoader instance;

    final Context context;
    // The loader outlives the fragment, so it must not keep a destroyed fragment alive.
    WeakReference<DialpadCallbacks> callbacks = new WeakReference<DialpadCallbacks>(null);
    /**
     * Null until the first search; each reload replaces it rather than merging.
     */
    List<ContactEntry> allContacts;
    /**
     * This class only ever reassigns it, so a list handed out earlier keeps its old results.
     */
    List<ContactEntry> matches = new ArrayList<ContactEntry>();

    // Index = letter - 'a'.
    private static final String KEYPAD = "22233344455566677778889999";

    private ContactLoader(Context context) {
        this.context = context;
    }

    /**
     * Compares by reference, so any other Context object replaces the loader and drops its loaded
     * rows, matches and listener; synchronized keeps two threads from each building one.
     */
    public static synchronized ContactLoader getInstance(Context context) {
        // One loader per application: a new application context means a new process state.
        if (instance == null || instance.context != context) {
            instance = new ContactLoader(context);
        }
        return instance;
    }

    public void setCallbacks(DialpadCallbacks callbacks) {
        this.callbacks = new WeakReference<DialpadCallbacks>(callbacks);
    }

    /**
     * The matches of the last search, in name order; empty before the first search.
     */
    public List<ContactEntry> getContacts() {
        return matches;
    }

    /**
     * Keeps the entries whose number or keypad-spelled name contains the typed digits.
     * Characters other than digits (+ * # , ;) are ignored; no digits means no matches.
     */
    public List<ContactEntry> search(String typed) {
        // Example: "(555) 01" gives "55501"; "*#" gives "", which skips the search and leaves
        // matches empty.
        String digits = typed.replaceAll("[^0-9]", "");
        List<ContactEntry> found = new ArrayList<ContactEntry>();
        if (digits.length() > 0) {
            // The first digit begins a new search, which sees the contacts saved since the last.
            if (allContacts == null || digits.length() == 1) {
                allContacts = loadContacts();
            }
            for (ContactEntry entry : allContacts) {
                // Both sides are digits only: "555-0101" becomes "5550101", so typing "0101" finds
                // it.
                if (entry.getNumber().replaceAll("[^0-9]", "").contains(digits)
                        || toKeypadDigits(entry.getName()).contains(digits)) {
                    found.add(entry);
                }
            }
        }
        matches = found;
        return matches;
    }

    /**
     * Spells a name in keypad digits; anything that is not a letter or digit splits words.
     */
    static String toKeypadDigits(String name) {
        StringBuilder code = new StringBuilder();
        // Lower-casing first lets one table serve both cases; letters outside a to z, such as
        // accented ones, become spaces.
        for (char c : name.toLowerCase().toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                // Example with KEYPAD: "Anna Bell" becomes "2662 2355"; typing "2355" matches the
                // surname, but "26622355" matches nothing because the space stays in the code.
                code.append(KEYPAD.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                code.append(c);
            } else {
                code.append(' ');
            }
        }
        return code.toString();
    }

    List<ContactEntry> loadContacts() {
        List<ContactEntry> rows = new ArrayList<ContactEntry>();
        // Rows come sorted by display name, so matches keep that order; a contact with several
        // numbers gives one row per number.
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER },
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number != null) {
                    // Rows without a number are skipped; a nameless row shows its number as the
                    // name.
                    rows.add(new ContactEntry(name == null ? number : name, number));
                }
            }
            cursor.close();
        }
        // The listener is told on every load, even one that found no rows or got no cursor, and on
        // the thread that called search.
        DialpadCallbacks listener = callbacks.get();
        if (listener != null) {
            listener.onDialpadReady();
        }
        return rows;
    }
}
