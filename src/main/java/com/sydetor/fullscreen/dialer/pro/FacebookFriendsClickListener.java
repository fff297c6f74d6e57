/*
 * Opens the ListOfFacebookFriend screen for the current contact only when the fragment reports a
 * network connection; otherwise a short toast asks the user to check it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FacebookFriendsClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    FacebookFriendsClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.isNetworkAvailable()) {

            Intent intent = new Intent(fragment.getActivity(), ListOfFacebookFriend.class);
            // The contact is passed as its contactId under the "contact_id" extra key.
            intent.putExtra("contact_id",fragment.contactId);
            fragment.getActivity().startActivity(intent);

        }
        else {
            Toast.makeText(fragment.getActivity(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
