/*
 * Handles the login screen's sign-in button. A failed sign-in returns before anything is written.
 * After success it keeps only the friends whose name maps to a contact key, collecting them into
 * two parallel lists. It then hands those lists to SyncContactPhotos and closes the login screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import standin.social.SocialSignIn;

/**
 * Signs in, records it in "facebook_pref"/"fb_login", and starts SyncContactPhotos with the friends
 * whose names match a contact.
 */
class SocialSignInClickListener implements View.OnClickListener {

    final FacebookLoginClass activity;

    SocialSignInClickListener(FacebookLoginClass activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (!SocialSignIn.signIn(activity)) {
            return;
        }
        // ContactDetailFragment shows its single photo sync row only after this
        activity.getSharedPreferences("facebook_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("fb_login", true).commit();
        // Both lists grow in the same step, so entry i of each belongs to the same friend.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();
        for (SocialSignIn.Friend friend : SocialSignIn.getFriends(activity)) {
            // Matching is by name only. A friend with no matching contact is dropped, and with no
            // matches SyncContactPhotos still starts, with two empty lists.
            if (SyncContactPhotos.getContactKey(friend.name, activity) != null) {
                names.add(friend.name);
                urls.add(friend.pictureUrl);
            }
        }
        Intent intent = new Intent(activity, SyncContactPhotos.class);
        intent.putStringArrayListExtra("friend_names", names);
        intent.putStringArrayListExtra("photo_urls", urls);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // Finishing after the start removes the login screen from the back stack, so Back from the
        // sync screen does not return to it.
        activity.finish();
    }
}
