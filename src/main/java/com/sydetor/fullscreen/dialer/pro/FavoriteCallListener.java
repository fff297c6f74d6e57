/*
 * Row click handler for the favourites list. It moves the adapter's cursor to the tapped position
 * and passes the contact's id and name to callDefaultNumber, which decides which number to dial.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Calls the tapped favourite's default number.
 */
class FavoriteCallListener implements AdapterView.OnItemClickListener {

    final FavoritesFragment fragment;

    FavoriteCallListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions match cursor rows because the adapter binds this same cursor.
        Cursor cursor = fragment.adapter.getCursor();
        cursor.moveToPosition(position);
        // Column 0 is _ID and column 2 is DISPLAY_NAME, following the projection in
        // queryFavorites.
        fragment.callDefaultNumber(cursor.getString(0), cursor.getString(2));
    }
}
