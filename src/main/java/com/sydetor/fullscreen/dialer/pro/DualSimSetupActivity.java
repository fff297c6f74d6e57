/*
 * Settings screen for outgoing calls on dual-SIM phones. onCreate inflates the layout, reads four
 * flags from the "settings" preferences into a switch image and three radio buttons, and attaches
 * one listener per control. The listeners read and write this activity's preferences,
 * dualSimEnabled and dualSimButton fields directly, so these must be set here before any click.
 * Leaving by the back button or by the back view finishes with the slide-out animation.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Dual-SIM setup for outgoing calls: a master switch ("offondualsimservice") and one choice of
 * "offonalwaysask", "offonsim1" or "offonsim2". The dial routines read these to pick the slot.
 */
public class DualSimSetupActivity extends Activity {

    ImageView backButton;
    TextView titleText;
    ImageView dualSimButton;
    RadioButton alwaysAskButton, simOneButton, simTwoButton;
    /**
     * Shared with DualSimToggleClickListener and SimChoiceClickListener, which write their keys
     * through it.
     */
    SharedPreferences preferences;
    /**
     * In-memory copy of "offondualsimservice". The toggle listener flips it and then saves it.
     */
    boolean dualSimEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dual_sim_setup);
        backButton = (ImageView) findViewById(R.id.dual_sim_back);
        titleText = (TextView) findViewById(R.id.dual_sim_title);
        dualSimButton = (ImageView) findViewById(R.id.dual_sim_btn);
        alwaysAskButton = (RadioButton) findViewById(R.id.sim_always_ask);
        simOneButton = (RadioButton) findViewById(R.id.sim_one);
        simTwoButton = (RadioButton) findViewById(R.id.sim_two);

        titleText.setText(R.string.simmanagement);
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // Defaults are false, as every reader of these keys assumes.
        dualSimEnabled = preferences.getBoolean("offondualsimservice", false);
        // The image is the only sign of the switch state, so it must match dualSimEnabled from the
        // start.
        dualSimButton.setImageResource(dualSimEnabled ? R.drawable.button_on : R.drawable.button_off);
        // Each button is restored from its own key. Nothing here ensures exactly one is checked:
        // if no choice was ever saved, all three show unchecked.
        alwaysAskButton.setChecked(preferences.getBoolean("offonalwaysask", false));
        simOneButton.setChecked(preferences.getBoolean("offonsim1", false));
        simTwoButton.setChecked(preferences.getBoolean("offonsim2", false));

        dualSimButton.setOnClickListener(new DualSimToggleClickListener(this));
        // Each radio button gets its own listener instance, carrying the key it represents.
        alwaysAskButton.setOnClickListener(new SimChoiceClickListener(this, "offonalwaysask"));
        simOneButton.setOnClickListener(new SimChoiceClickListener(this, "offonsim1"));
        simTwoButton.setOnClickListener(new SimChoiceClickListener(this, "offonsim2"));
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Leaves with the same hold-and-slide-out transition used by this app's other settings
        // screens.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
