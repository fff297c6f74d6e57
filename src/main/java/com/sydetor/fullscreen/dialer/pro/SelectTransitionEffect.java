/*
 * Reads the stored effect from "settings" and checks the matching one of five radio rows. Each row
 * gets an EffectClickListener carrying its own effect value. Starting_Activity reloads the value
 * in onResume, so a change takes effect when the user returns there. The back key and the back
 * arrow both close the screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Chooses the main pager's page-swipe effect. The choice is stored as "transition_effect": -1 for
 * the default transform, 0 to 3 for the four others (StartPageTransformer).
 */
public class SelectTransitionEffect extends Activity {

    ImageView backButton;
    TextView titleText;
    /**
     * Indexed by row. Row 0 holds the default (-1), and rows 1 to 4 hold effects 0 to 3, so the
     * array is one longer than the number of non-default effects.
     */
    RadioButton[] effectButtons = new RadioButton[5];
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_transition_effect);
        backButton = (ImageView) findViewById(R.id.effect_back);
        titleText = (TextView) findViewById(R.id.effect_title);
        effectButtons[0] = (RadioButton) findViewById(R.id.effect_default);
        effectButtons[1] = (RadioButton) findViewById(R.id.effect_first);
        effectButtons[2] = (RadioButton) findViewById(R.id.effect_second);
        effectButtons[3] = (RadioButton) findViewById(R.id.effect_third);
        effectButtons[4] = (RadioButton) findViewById(R.id.effect_fourth);

        titleText.setText(R.string.effect_string);
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // A missing key reads as -1, so the default row is checked on a fresh install.
        int effect = preferences.getInt("transition_effect", -1);
        // Button i stands for effect i - 1, so the default (-1) is the first row.
        for (int i = 0; i < effectButtons.length; i++) {
            // At most one row can match. For example, a stored 2 checks effectButtons[3]. A stored
            // value outside -1..3 leaves every row unchecked.
            effectButtons[i].setChecked(effect == i - 1);
            effectButtons[i].setOnClickListener(new EffectClickListener(this, i - 1));
        }
        backButton.setOnClickListener(new ScreenBackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        finish();
        // Set right after finish so this closing animation replaces the default one.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
