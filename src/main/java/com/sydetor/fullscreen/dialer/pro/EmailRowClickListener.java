/*
 * Click handler for one email row on the contact detail screen. It builds an ACTION_SENDTO intent
 * with a mailto: URI for the row's address and starts it only if some installed app can handle it.
 * Otherwise it shows a toast.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the mail app with a new message to the tapped email row's address.
 */
class EmailRowClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;
    final String email;

    EmailRowClickListener(ContactDetailFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        // Without this check, startActivity would throw ActivityNotFoundException on a device with
        // no mail app.
        if (mailIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.getActivity().startActivity(mailIntent);
        } else {
            Toast.makeText(fragment.getActivity(), "No Application Available on device to perform this Action", Toast.LENGTH_SHORT).show();
        }
    }
}
