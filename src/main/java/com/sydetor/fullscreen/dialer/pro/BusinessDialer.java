/*
 * Screen for calling a number with an extension. onCreate binds the number, extension, call and
 * back views. It gives the call button to BusinessCallClickListener, which builds and dials the
 * number, and the back arrow to ScreenBackClickListener. The system back key closes the screen
 * with the same slide-out the other screens use.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Calls a number and then an extension: the comma makes the phone wait after connecting and then
 * send the extension's digits.
 */
public class BusinessDialer extends Activity {

    ImageView backButton;
    TextView titleText;
    EditText numberEdit, extensionEdit;
    Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialer);
        backButton = (ImageView) findViewById(R.id.business_back);
        titleText = (TextView) findViewById(R.id.business_title);
        numberEdit = (EditText) findViewById(R.id.business_number);
        extensionEdit = (EditText) findViewById(R.id.business_extension);
        callButton = (Button) findViewById(R.id.business_call);

        titleText.setText(R.string.business_dialer_text);
        callButton.setOnClickListener(new BusinessCallClickListener(this));
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        // This runs after finish() so the slide-out applies to this screen closing.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
