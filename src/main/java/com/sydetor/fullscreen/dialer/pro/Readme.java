/*
 * Static help screen that inflates the readme layout and sets its title. It closes with a
 * slide-out, either from its back image or from the system back key.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Help screen: a scrolling static text on how the dialer's features are used.
 */
public class Readme extends Activity {

    ImageView backButton;
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readme);
        backButton = (ImageView) findViewById(R.id.readme_back);
        titleText = (TextView) findViewById(R.id.readme_title);
        titleText.setText(R.string.readme);
        // ScreenBackClickListener finishes with the same animation as onBackPressed, so both ways
        // out look alike.
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
