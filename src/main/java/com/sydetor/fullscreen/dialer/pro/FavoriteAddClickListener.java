/*
 * Click handler for the favourites page's add icon. It sets the static ContactPickMode.enabled
 * flag and moves the shared static pager to page 2, which is the contacts page.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Turns pick mode on and shows the contacts page, where the next tapped contact becomes a
 * favourite.
 */
class FavoriteAddClickListener implements View.OnClickListener {

    final FavoritesFragment fragment;

    FavoriteAddClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ContactPickMode.enabled = true;
        // The flag is set before the page switch so it is already on when the contacts page is
        // shown.
        Starting_Activity.viewPager.setCurrentItem(2);
    }
}
