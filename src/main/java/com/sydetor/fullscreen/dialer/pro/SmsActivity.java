/*
 * Loads the auto-reply switch and message from "settings" and shows them. The toggle and save
 * buttons are handed to AutoReplyToggleClickListener and AutoReplySaveClickListener, each built
 * with this activity. Nothing is written here, and the back key closes the screen without storing
 * the text field.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Auto-reply setup: the on/off switch ("autoreply") and the text sent to a missed caller
 * ("autoreply_msg").
 */
public class SmsActivity extends Activity {

    ImageView backButton;
    TextView titleText;
    ImageView autoReplyButton;
    EditText messageEdit;
    Button saveButton;
    SharedPreferences preferences;
    /**
     * The stored "autoreply" value as read when the screen opens, used to pick the switch image.
     */
    boolean autoReplyEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity);
        backButton = (ImageView) findViewById(R.id.sms_back);
        titleText = (TextView) findViewById(R.id.sms_title);
        autoReplyButton = (ImageView) findViewById(R.id.autoreply_btn);
        messageEdit = (EditText) findViewById(R.id.autoreply_msg);
        saveButton = (Button) findViewById(R.id.autoreply_save);

        titleText.setText(R.string.auto_reply_text);
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        autoReplyEnabled = preferences.getBoolean("autoreply", false);
        // A stored true shows button_on. A missing key reads as false and shows button_off.
        autoReplyButton.setImageResource(autoReplyEnabled ? R.drawable.button_on : R.drawable.button_off);
        // When no message has been saved, the string resource's default fills the field, so the
        // box is never empty on a first open.
        messageEdit.setText(preferences.getString("autoreply_msg", getString(R.string.settings_autoreply_default)));

        autoReplyButton.setOnClickListener(new AutoReplyToggleClickListener(this));
        saveButton.setOnClickListener(new AutoReplySaveClickListener(this));
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
