/*
 * Click handler for a favourite row's detail icon. It holds the lookup URI built for that row in
 * FavoritesAdapter.bindView and passes it to the fragment's openDetail.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.net.Uri;
import android.view.View;

/**
 * Opens a favourite's detail screen, which then offers to remove its default number.
 */
class FavoriteDetailClickListener implements View.OnClickListener {

    final FavoritesFragment fragment;
    final Uri contactUri;

    FavoriteDetailClickListener(FavoritesFragment fragment, Uri contactUri) {
        this.fragment = fragment;
        this.contactUri = contactUri;
    }

    @Override
    public void onClick(View v) {
        fragment.openDetail(contactUri);
    }
}
