/*
 * Fills a list with the names of the friends SocialSignIn.getFriends returns and hands taps to
 * FriendPhotoClickListener, built with this activity so it can use contactId and friends.
 * Positions in the list match indices in friends, because names is built in the same order.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import standin.social.SocialSignIn;

/**
 * Lists the signed-in user's friends; a tap stores that friend's picture as the photo of the
 * contact given in the String extra "contact_id".
 */
public class ListOfFacebookFriend extends Activity {

    String contactId;
    /**
     * Same order as the adapter's names, so a tapped position indexes this list directly.
     */
    List<SocialSignIn.Friend> friends;
    ListView friendList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list);
        contactId = getIntent().getStringExtra("contact_id");
        friends = SocialSignIn.getFriends(this);
        List<String> names = new ArrayList<String>();
        for (SocialSignIn.Friend friend : friends) {
            names.add(friend.name);
        }
        friendList = (ListView) findViewById(R.id.friends_list);
        // An empty friends list shows the friends_empty view instead of rows.
        friendList.setEmptyView(findViewById(R.id.friends_empty));
        friendList.setAdapter(new ArrayAdapter<String>(this, R.layout.friends_row, R.id.friends_name, names));
        friendList.setOnItemClickListener(new FriendPhotoClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // finish plus overridePendingTransition gives the slide-out exit instead of the default
        // back behaviour.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
