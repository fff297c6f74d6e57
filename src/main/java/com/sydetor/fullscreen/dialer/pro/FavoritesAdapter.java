/*
 * CursorAdapter for the favourites list, reading the cursor from queryFavorites (_ID, LOOKUP_KEY,
 * DISPLAY_NAME). newView inflates a row and sets the themed detail icon, which is the same on
 * every row. bindView fills in what changes per row: the name, the theme colours and a new detail
 * listener. Recycled rows therefore open the contact they currently show. All theme values come
 * from fields that FavoritesFragment sets before it creates this adapter.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the favourites page: the name and a detail icon that opens the contact.
 */
class FavoritesAdapter extends CursorAdapter {

    final FavoritesFragment fragment;

    FavoritesAdapter(FavoritesFragment fragment, Context context, Cursor cursor) {
        // Flags 0 turn off automatic requery. New data arrives only through
        // FavoritesFragment.refresh swapping the cursor.
        super(context, cursor, 0);
        this.fragment = fragment;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The icon is set once per inflated view here, not on every bind, because it never varies
        // between rows.
        View view = LayoutInflater.from(context).inflate(R.layout.favorites_item, parent, false);
        ((ImageView) view.findViewById(R.id.favorite_detail)).setImageDrawable(fragment.themeLoader.getDrawable("contactdetailicon", fragment.resources));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView nameView = (TextView) view.findViewById(R.id.favorite_name);
        // Column 2 is DISPLAY_NAME.
        nameView.setText(cursor.getString(2));
        nameView.setTextColor(fragment.nameTextColor);
        view.findViewById(R.id.favorite_divider).setBackgroundColor(fragment.dividerColor);
        // A new listener replaces the old one on every bind. The URI is built from _ID and
        // LOOKUP_KEY, so the detail screen can still find the contact by its lookup key.
        view.findViewById(R.id.favorite_detail).setOnClickListener(
                new FavoriteDetailClickListener(fragment, Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1))));
    }
}
