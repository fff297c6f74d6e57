/*
 * Binds the rows of ContactGroupListFragment's group-member cursor to list items that show each
 * contact's display name. When the name contains the fragment's searchText, that part is colored.
 * Colors and search text are read from the fragment on every bind, so rows that are rebound show
 * later changes. An AlphabetIndexer over the same cursor answers the list's fast-scroll section
 * queries, and swapCursor points it at each new cursor.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Locale;

class ContactGroupAdapter extends CursorAdapter implements SectionIndexer {
    /**
     * Name of the row bound most recently; every bindView call overwrites it.
     */
    String displayName;
    /**
     * A single span object is reused for every highlighted row; the fragment sets it to null on
     * teardown.
     */
    public ForegroundColorSpan highlightSpan;

    final ContactGroupListFragment fragment;
    private AlphabetIndexer indexer;
    private LayoutInflater inflater;
    /**
     * Copy of the fragment's searchActive taken at construction; filter builds a new adapter
     * rather than changing this.
     */
    boolean searchMode;

    public ContactGroupAdapter(ContactGroupListFragment fragment, Context context, boolean searchActive, Cursor cursor) {
        super(context, cursor, 0);
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.searchMode = searchActive;
        String alphabet = context.getString(R.string.alphabet);
        // Column 2 of the fragment's projection is display_name, so sections come from the first
        // letter of each name, matched against the alphabet resource.
        this.indexer = new AlphabetIndexer(cursor, 2, alphabet);
        this.highlightSpan = new ForegroundColorSpan(fragment.searchTextColor);
    }

    public int getItemViewType(int position) {
        return position;
    }

    public int getCount() {
        // With no cursor, as after a null query result or after changeCursor(null) in teardown,
        // the list counts as empty instead of failing.
        return getCursor() == null ? 0 : super.getCount();
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.contact_list_item, parent, false);
        ContactViewHolder viewHolder = new ContactViewHolder(this.fragment);
        viewHolder.nameView = (TextView) view.findViewById(android.R.id.text1);
        viewHolder.dividerView = view.findViewById(R.id.contact_view);
        view.setTag(viewHolder);
        return view;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        ContactViewHolder viewHolder = (ContactViewHolder) view.getTag();
        this.displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        int matchStart = findMatchStart(this.displayName);
        viewHolder.nameView.setTextColor(this.fragment.nameTextColor);
        viewHolder.dividerView.setBackgroundColor(this.fragment.dividerColor);
        // Plain text is used when the search is empty or the name does not contain it; both paths
        // tag the name view with the cursor position.
        if (matchStart == -1 || this.fragment.searchText.equals("")) {
            viewHolder.nameView.setText(this.displayName);
            viewHolder.nameView.setTag(Integer.valueOf(cursor.getPosition()));
            return;
        }
        SpannableString spannedName = new SpannableString(this.displayName);
        // Example: the name "Anna Smith" with the search "sm" gives matchStart 5 and a span over 5
        // to 7, which colors "Sm".
        spannedName.setSpan(this.highlightSpan, matchStart, this.fragment.searchText.length() + matchStart, 0);
        viewHolder.nameView.setText(spannedName);
        viewHolder.nameView.setTag(Integer.valueOf(cursor.getPosition()));
    }

    private int findMatchStart(String displayName) {
        // Both strings are lowercased with the default locale, so matching ignores case; an empty
        // search returns -1 and skips highlighting.
        return !TextUtils.isEmpty(this.fragment.searchText) ? displayName.toLowerCase(Locale.getDefault()).indexOf(this.fragment.searchText.toLowerCase(Locale.getDefault())) : -1;
    }

    public Cursor swapCursor(Cursor cursor) {
        // The indexer has to follow the new cursor so that fast-scroll sections match the rows
        // shown.
        this.indexer.setCursor(cursor);
        return super.swapCursor(cursor);
    }

    public Object[] getSections() {
        return this.indexer.getSections();
    }

    public int getPositionForSection(int section) {
        return this.indexer.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
        return this.indexer.getSectionForPosition(position);
    }
}
