package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sydetor.fullscreen.dialer.pro.helper.FavoritesStore;

/**
 * Handles taps on group-member rows. In contact-pick mode it adds the tapped contact's name to
 * favorites and returns to the first pager page; otherwise it opens the contact's detail screen.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactGroupListFragment fragment;

    ContactItemClickListener(ContactGroupListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Cursor cursor = this.fragment.adapter.getCursor();
        // The adapter binds one row per cursor row, so the list position is the cursor position.
        cursor.moveToPosition(position);
        // contact_id and lookup, both in the fragment's projection, are combined into a lookup URI
        // for the contact.
        Uri contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(cursor.getColumnIndex("contact_id")), cursor.getString(cursor.getColumnIndex("lookup")));
        if (ContactPickMode.enabled) {
            // Pick mode lasts for one tap: it is cleared before the name lookup, so the next tap
            // opens the detail screen again.
            ContactPickMode.enabled = false;
            String username = "" + FavoritesStore.getContactName(this.fragment.getActivity().getApplicationContext(), contactUri);
            if (!username.equals("")) {
                FavoritesStore.addFavorite(this.fragment.getActivity().getApplicationContext(), username);
                Toast.makeText(this.fragment.getActivity().getApplicationContext(), username + " Added to favorite", Toast.LENGTH_SHORT).show();
            }
            // Page 0 of the main pager is shown whether or not a name was found.
            Starting_Activity.viewPager.setCurrentItem(0);
            return;
        }
        Intent detailIntent = new Intent(this.fragment.getActivity(), ContactDetailActivity.class);
        detailIntent.setData(contactUri);
        detailIntent.putExtra("backlabel", "Contacts");
        this.fragment.startActivity(detailIntent);
        // Set after the detail screen is started, for ContactsFragment to read.
        ContactsFragment.fromContacts = true;
        this.fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
