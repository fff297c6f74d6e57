/*
 * Shows the about screen. onCreate inflates the layout, sets the title from a string resource and
 * gives the back arrow to AboutBackClickListener. The system back key finishes with a slide-out to
 * the right while the screen underneath is held in place.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * About screen: the app name and a short description, with a back arrow.
 */
public class About extends Activity {

    ImageView backButton;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        backButton = (ImageView) findViewById(R.id.about_back);
        titleText = (TextView) findViewById(R.id.about_title);
        titleText.setText(R.string.about_us);
        backButton.setOnClickListener(new AboutBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        // This runs after finish() so the exit animation applies to this closing activity.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
