/*
 * Trampoline activity that opens the store-listing URL from resources with a VIEW intent and
 * finishes at once, so it never stays on the back stack.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the publisher's store listing to the store app or browser, then closes. Settings opens
 * this only while online.
 */
public class MoreApps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_more_apps_url))));
        finish();
        // This is applied after finish() so the closing slide-out plays.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
