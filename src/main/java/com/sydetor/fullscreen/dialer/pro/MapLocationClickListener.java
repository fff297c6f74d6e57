package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the location in the Maps app, or shows a toast when that app cannot handle it.
 */
class MapLocationClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;
    final String location;

    MapLocationClickListener(ContactDetailFragment fragment, String location) {
        this.fragment = fragment;
        this.location = location;
    }

    // on click of the map icon in detail contact screen it will redirect to the google map screen
    @Override
    public void onClick(View v) {

        // Create a Uri from an intent string. Use the result to create an Intent.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q="+location);

// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
// Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            // The query is the location text appended as is to "geo:0,0?q=", so it must already be
            // valid in a URI.
            fragment.getActivity().startActivity(mapIntent);
        }
        else {
            // Because the package is fixed, devices without that Maps app land here even if
            // another map app exists.
            Toast.makeText(fragment.getActivity(),"No Application Available on device to perform this Action",Toast.LENGTH_SHORT).show();
        }

    }
}
