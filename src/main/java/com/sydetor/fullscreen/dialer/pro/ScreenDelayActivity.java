/*
 * Settings screen with two seek bars for the caller-screen delays. onCreate reads both values from
 * the "settings" preferences, falling back to defaults, and shows them on the bars and as "N ms"
 * labels. Only then does it attach a DelaySeekBarChangeListener to each bar, bound to that bar's
 * preference key and label.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Sets how long the full-screen caller screen waits before it shows, for incoming and for
 * outgoing calls, in milliseconds ("incomingdelay", "outgoingdelay").
 */
public class ScreenDelayActivity extends Activity {

    ImageView backButton;
    TextView titleText;
    /**
     * Each bar's progress is the delay in milliseconds itself, so the bar's maximum bounds the
     * delay that can be set.
     */
    SeekBar incomingDelaySeekBar, outgoingDelaySeekBar;
    TextView incomingDelayText, outgoingDelayText;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_delay);
        backButton = (ImageView) findViewById(R.id.screen_delay_back);
        titleText = (TextView) findViewById(R.id.screen_delay_title);
        incomingDelaySeekBar = (SeekBar) findViewById(R.id.incoming_delay_seekbar);
        outgoingDelaySeekBar = (SeekBar) findViewById(R.id.outgoing_delay_seekbar);
        incomingDelayText = (TextView) findViewById(R.id.incoming_delay_value);
        outgoingDelayText = (TextView) findViewById(R.id.outgoing_delay_value);

        titleText.setText(R.string.screendelay);
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // Same defaults as the dial pad's first run writes, so an unset key shows what is in force.
        int incomingDelay = preferences.getInt("incomingdelay", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 200 : 500);
        int outgoingDelay = preferences.getInt("outgoingdelay", 600);
        // A SeekBar clamps progress to its range, so a stored value above the maximum shows at the
        // bar's end while the label still shows the stored number.
        incomingDelaySeekBar.setProgress(incomingDelay);
        outgoingDelaySeekBar.setProgress(outgoingDelay);
        incomingDelayText.setText(incomingDelay + " ms");
        outgoingDelayText.setText(outgoingDelay + " ms");
        // Listeners are attached after the stored values are shown, so showing them writes nothing.
        incomingDelaySeekBar.setOnSeekBarChangeListener(new DelaySeekBarChangeListener(this, "incomingdelay", incomingDelayText));
        outgoingDelaySeekBar.setOnSeekBarChangeListener(new DelaySeekBarChangeListener(this, "outgoingdelay", outgoingDelayText));
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Same exit as the back image's ScreenBackClickListener.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
