/*
 * Toggles the shown contact's favorite state by name. If the contact id is starred, the name is
 * removed from favorites, otherwise it is added, and the button label switches to the opposite
 * action, taken from themed strings.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.Toast;

import com.sydetor.fullscreen.dialer.pro.helper.FavoritesStore;

class FavoriteToggleListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    FavoriteToggleListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String favName = "" + fragment.collapsingToolbar.getTitle().toString().trim();
        // A blank title does nothing, as favorites are added and removed by name.
        if (!favName.equals("")) {
            // Starred state is read by contact id, while the change is written by name.
            if (fragment.isContactStarred(fragment.contactId)) {
                FavoritesStore.removeFavorite(fragment.getActivity(), favName);
                Toast.makeText(fragment.getActivity(), "Contact Removed From Favorite!", Toast.LENGTH_SHORT).show();
                fragment.addToFavoritesText.setText(fragment.themeManager.getString("add_to_fav", fragment.themeResources));
                return;
            }
            FavoritesStore.addFavorite(fragment.getActivity(), favName);
            Toast.makeText(fragment.getActivity(), "Favorite Saved!", Toast.LENGTH_SHORT).show();
            fragment.addToFavoritesText.setText(fragment.themeManager.getString("remove_from_fav", fragment.themeResources));
        }
    }
}
