/*
 * Lists the members of one contact group from the ContactsContract data table and lets a search
 * narrow them by name. onCreateView reads the group id, loads the theme colors, picks the sort
 * column from settings, runs the query and installs a ContactGroupAdapter. onStart styles the list
 * and attaches ContactItemClickListener. onResume queries again and swaps the result in through
 * SwapCursorRunnable when the row count changed. filter replaces the cursor and adapter for each
 * new search. The adapter reads searchText and the three colors from this fragment while binding,
 * so these fields must be set before the adapter is built.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydetor.fullscreen.dialer.pro.helper.FavoritesStore;

public class ContactGroupListFragment extends ListFragment {
    ContactGroupAdapter adapter;
    Cursor cursor;
    /**
     * Group row id, matched against data1 of the group-membership rows.
     */
    long groupId;
    String groupIdKey = "group_id";
    int nameTextColor;
    String[] projection;
    ThemeLoader themeLoader;
    Resources resources;
    /**
     * Passed to each new adapter as its search mode; filter sets it true only for non-empty text.
     */
    Boolean searchActive = Boolean.valueOf(false);
    int searchTextColor;
    /**
     * Starts empty; the adapter reads it on every bind, and onResume reads it when querying again.
     */
    String searchText = "";
    String sortColumn;
    int dividerColor;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument is read as an int and widened; a bundle without the key gives group 0,
            // while no bundle at all falls back to group 1.
            this.groupId = (long) bundle.getInt(this.groupIdKey, 0);
        } else {
            this.groupId = 1;
        }
        this.themeLoader = new ThemeLoader(getActivity());
        this.resources = this.themeLoader.getPackageResources();
        this.nameTextColor = this.themeLoader.getColor("contact_name_txt", this.resources);
        this.searchTextColor = this.themeLoader.getColor("search_text_color", this.resources);
        this.dividerColor = this.themeLoader.getColor("divider_color", this.resources);
        // sort_key is used only where FavoritesStore reports support for it; otherwise names sort
        // by display_name.
        this.sortColumn = FavoritesStore.supportsSortKey() ? "sort_key" : "display_name";
        // Settings' "display by last name" sorts by the family-name-first key (default as in Settings).
        if (getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("display_by_lastname", true))
            this.sortColumn = "sort_key_alt";
        // The sort column is fetched as the fifth column; display_name has to stay at index 2,
        // where the adapter's AlphabetIndexer reads it.
        this.projection = new String[]{"_id", "lookup", "display_name", "contact_id", this.sortColumn};
        // Selects data rows of the group-membership mimetype whose data1 equals the group id,
        // which is bound as an argument, ordered by the chosen sort column.
        this.cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, this.projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(this.groupId)}, this.sortColumn);
        // The application context serves for inflating rows and reading the alphabet string; the
        // fragment itself supplies colors and search text.
        this.adapter = new ContactGroupAdapter(this, getActivity().getApplicationContext(), this.searchActive, this.cursor);
        setListAdapter(this.adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
        getListView().setDivider(null);
        // Fast scroll takes its section letters from the adapter's SectionIndexer.
        getListView().setFastScrollEnabled(true);
        getListView().setFastScrollAlwaysVisible(true);
        getListView().setSmoothScrollbarEnabled(true);
        getListView().setSelector(R.drawable.ripple_effect);
        // Row clicks read the adapter's current cursor, so they follow swaps and filter calls.
        getListView().setOnItemClickListener(new ContactItemClickListener(this));
    }

    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            Cursor c;
            if (this.searchText.length() > 0) {
                // The search text is wrapped in % and bound as an argument, so it matches anywhere
                // in the name, and a % or _ in it acts as a LIKE wildcard. Example: "an" matches
                // "Dana" and "Ryan".
                c = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, this.projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership' AND display_name LIKE ?", new String[]{String.valueOf(this.groupId), "%" + this.searchText + "%"}, this.sortColumn);
            } else {
                c = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, this.projection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(this.groupId)}, this.sortColumn);
            }
            // The cursor is swapped only when the row count changed; edits that keep the count are
            // not shown, and the unused cursor is closed.
            if (c != null && this.adapter.getCount() != c.getCount()) {
                // runOnUiThread runs the swap at once when called on the UI thread, as onResume
                // is.
                getActivity().runOnUiThread(new SwapCursorRunnable(this, c));
            } else if (c != null) {
                c.close();
            }
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Errors in teardown are swallowed, e.g. when onCreateView never built the adapter or themeLoader.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            // The list lets go of the adapter before the adapter's cursor is closed.
            setListAdapter(null);
            // Closes the list's current cursor, the first one or one swapped in since.
            this.adapter.changeCursor(null);
            this.adapter.highlightSpan = null;
            this.themeLoader.releaseReferences();
            this.themeLoader = null;
            this.resources = null;
        } catch (Exception e) {
        }
    }

    public ContactGroupListFragment() {
    }

    /**
     * Each call builds a new cursor and adapter, closing the previous cursor; an empty string
     * brings back the whole group.
     */
    void filter(String charText) {
        // Closing the old adapter's cursor first means each filter call leaves only the new cursor
        // open.
        if (this.adapter != null)
            this.adapter.changeCursor(null);
        // Same columns as onCreateView's projection, built again from the current sortColumn.
        String[] filterProjection = new String[]{"_id", "lookup", "display_name", "contact_id", this.sortColumn};
        this.searchText = charText;
        if (this.searchText.length() > 0) {
            this.cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, filterProjection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership' AND display_name LIKE ?", new String[]{String.valueOf(this.groupId), "%" + this.searchText + "%"}, this.sortColumn);
            this.searchActive = Boolean.valueOf(true);
            this.adapter = new ContactGroupAdapter(this, getActivity().getApplicationContext(), this.searchActive, this.cursor);
            setListAdapter(this.adapter);
            return;
        }
        this.cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, filterProjection, "data1= ? AND mimetype='vnd.android.cursor.item/group_membership'", new String[]{String.valueOf(this.groupId)}, this.sortColumn);
        this.searchActive = Boolean.valueOf(false);
        // Clearing the search brings back the full member list with search mode off.
        this.adapter = new ContactGroupAdapter(this, getActivity().getApplicationContext(), this.searchActive, this.cursor);
        setListAdapter(this.adapter);
    }
}
