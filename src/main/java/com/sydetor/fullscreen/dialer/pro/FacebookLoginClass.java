/*
 * Entry screen of the bulk photo sync. It shows the sync_login layout and gives its sign-in button
 * a SocialSignInClickListener bound to this activity; that listener carries out the sign-in. Back
 * closes the screen with the slide-out animation.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sign-in screen of the bulk photo sync (opened from Settings); its button signs in through the
 * social sign-in and hands the matching friends to SyncContactPhotos.
 */
public class FacebookLoginClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_login);
        findViewById(R.id.sync_sign_in).setOnClickListener(new SocialSignInClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
