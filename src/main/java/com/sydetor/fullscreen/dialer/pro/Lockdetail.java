/*
 * Settings screen for the child lock: it reads the "childlock" boolean from the "settings"
 * preferences and shows button_on or button_off to match. Toggling is left to
 * ChildLockToggleClickListener and the back image to ScreenBackClickListener, both built with this
 * activity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child lock: while "childlock" is on, outgoing calls are cancelled.
 */
public class Lockdetail extends Activity {

    ImageView backButton;
    TextView titleText, subText;
    ImageView childLockButton;
    SharedPreferences preferences;
    /**
     * Read once in onCreate; a missing key counts as off.
     */
    boolean childLockEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_detail);
        backButton = (ImageView) findViewById(R.id.lock_back);
        titleText = (TextView) findViewById(R.id.lock_title);
        subText = (TextView) findViewById(R.id.lock_subtext);
        childLockButton = (ImageView) findViewById(R.id.childlock_btn);

        titleText.setText(R.string.childlockonoff);
        subText.setText(R.string.outgoinglock);
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        childLockEnabled = preferences.getBoolean("childlock", false);
        // The image reflects the stored value at creation time only; onCreate does not read it
        // again.
        childLockButton.setImageResource(childLockEnabled ? R.drawable.button_on : R.drawable.button_off);

        childLockButton.setOnClickListener(new ChildLockToggleClickListener(this));
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Closes with the slide-out animation instead of calling super.onBackPressed.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
