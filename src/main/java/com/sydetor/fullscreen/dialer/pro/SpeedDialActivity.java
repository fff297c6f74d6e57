/*
 * Builds nine rows from one row layout, each bound to its digit through a pick listener and a
 * clear listener. A pick goes out through the contacts picker with the digit as request code and
 * returns in onActivityResult, which stores the number and redraws that row. A clear removes the
 * key and redraws the row. showNumber is the one place that sets a row's text.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Speed dial numbers for keys 1 to 9 ("speeddial" + digit). A row's tap picks a contact's number,
 * its clear button removes it. Key 0 is not offered: its long press types "+".
 */
public class SpeedDialActivity extends Activity {

    ImageView backButton;
    TextView titleText;
    LinearLayout rowsLayout;
    /** Indexed by digit; entry 0 stays unused. */
    TextView[] numberTexts = new TextView[10];
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial);
        backButton = (ImageView) findViewById(R.id.speed_dial_back);
        titleText = (TextView) findViewById(R.id.speed_dial_title);
        rowsLayout = (LinearLayout) findViewById(R.id.speed_dial_rows);

        titleText.setText(R.string.speeddial);
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        for (int digit = 1; digit <= 9; digit++) {
            // Inflated against rowsLayout so its layout params apply, but not attached; addView
            // below attaches it once.
            View row = getLayoutInflater().inflate(R.layout.speed_dial_row, rowsLayout, false);
            ((TextView) row.findViewById(R.id.speed_dial_digit)).setText("" + digit);
            numberTexts[digit] = (TextView) row.findViewById(R.id.speed_dial_number);
            // numberTexts[digit] must be set first, because showNumber writes through it.
            showNumber(digit);
            row.setOnClickListener(new SpeedDialPickClickListener(this, digit));
            row.findViewById(R.id.speed_dial_clear).setOnClickListener(new SpeedDialClearClickListener(this, digit));
            rowsLayout.addView(row);
        }
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    /**
     * Shows the number stored for the digit, or the empty-slot hint.
     */
    void showNumber(int digit) {
        // A missing key and an empty value both show the hint, so storing "" looks the same as
        // clearing.
        String number = preferences.getString("speeddial" + digit, "");
        if (number.equals(""))
            numberTexts[digit].setText(R.string.settings_speed_dial_empty);
        else
            numberTexts[digit].setText(number);
    }

    /**
     * The request code is the digit the picked number is for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the digit as it was.
        if (resultCode != RESULT_OK)
            return;
        // Queries only the NUMBER column of the phone row the picker returned.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        // An empty cursor leaves the stored number and the row unchanged.
        if (cursor.moveToFirst()) {
            // For example, a pick started from row 5 returns requestCode 5 and writes
            // "speeddial5". The number is stored exactly as the provider returns it, with no
            // reformatting.
            preferences.edit().putString("speeddial" + requestCode, cursor.getString(0)).commit();
            showNumber(requestCode);
        }
        // Closed on both branches.
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
