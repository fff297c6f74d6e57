/*
 * Row click handler on the friends list. It takes the tapped friend's pictureUrl from the
 * activity's friends list and starts a new FriendPhotoSaveTask with it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts the download of the tapped friend's picture for the screen's contact.
 */
class FriendPhotoClickListener implements AdapterView.OnItemClickListener {

    final ListOfFacebookFriend activity;

    FriendPhotoClickListener(ListOfFacebookFriend activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes friends directly, so the list must show the friends in that list's
        // order. Each tap starts a separate task.
        new FriendPhotoSaveTask(activity).execute(activity.friends.get(position).pictureUrl);
    }
}
