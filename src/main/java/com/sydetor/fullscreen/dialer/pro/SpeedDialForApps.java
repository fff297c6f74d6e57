/*
 * Seeds the six slot keys and the "app_pos" marker on first open, then tags each slot icon with
 * its app name and gives it an AppSlotClickListener. That listener opens showAppPicker, whose six
 * pick listeners locate the other slot through findIconByApp and findPositionByApp and use
 * swappedIcon as scratch. setAppIcon and setAppLabel redraw a slot from a name. The lookups read
 * only the icon tags, so a tag left stale after a change makes later lookups find the wrong slot.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Order of the six messaging apps shown on keys 4 to 9 and in the call-log popup. Slot i is
 * stored as "app_pos" + i; picking an app for a slot swaps it with the slot that held it.
 */
public class SpeedDialForApps extends Activity {

    /** The order used until the user changes it; the dial pad and the popup use it too. */
    static final String[] DEFAULT_APPS = { "Whatsapp", "Hike", "Viber", "Skype", "Whatsapp Call", "SMS" };

    ImageView backButton;
    TextView titleText;
    /** Slot icons; each icon's tag is the name of the app in that slot. */
    ImageView[] appIcons = new ImageView[6];
    /**
     * Parallel to appIcons by index: label i belongs to slot i.
     */
    TextView[] appLabels = new TextView[6];
    /** Scratch field of the pick listeners: the slot that gives its app away. */
    ImageView swappedIcon;
    /**
     * Replaced on every showAppPicker call, so it always refers to the newest dialog.
     */
    Dialog appPickerDialog;
    /**
     * Rows of the newest picker dialog, reassigned each time it opens.
     */
    TextView firstAppChoice, secondAppChoice, thirdAppChoice, fourthAppChoice, fifthAppChoice, sixthAppChoice;
    SharedPreferences preferences;
    /**
     * A single editor taken in onCreate and kept. Its writes reach the file only when commit is
     * called.
     */
    SharedPreferences.Editor editor;
    /**
     * Resolves drawables by name from themeResources; both must be set before the first setAppIcon
     * call.
     */
    ThemeLoader themeHelper;
    Resources themeResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_dial_for_apps);
        backButton = (ImageView) findViewById(R.id.apps_back);
        titleText = (TextView) findViewById(R.id.apps_title);
        appIcons[0] = (ImageView) findViewById(R.id.app_slot_icon0);
        appIcons[1] = (ImageView) findViewById(R.id.app_slot_icon1);
        appIcons[2] = (ImageView) findViewById(R.id.app_slot_icon2);
        appIcons[3] = (ImageView) findViewById(R.id.app_slot_icon3);
        appIcons[4] = (ImageView) findViewById(R.id.app_slot_icon4);
        appIcons[5] = (ImageView) findViewById(R.id.app_slot_icon5);
        appLabels[0] = (TextView) findViewById(R.id.app_slot_label0);
        appLabels[1] = (TextView) findViewById(R.id.app_slot_label1);
        appLabels[2] = (TextView) findViewById(R.id.app_slot_label2);
        appLabels[3] = (TextView) findViewById(R.id.app_slot_label3);
        appLabels[4] = (TextView) findViewById(R.id.app_slot_label4);
        appLabels[5] = (TextView) findViewById(R.id.app_slot_label5);

        titleText.setText(R.string.speed_dial_app_text);
        themeHelper = new ThemeLoader(this);
        // Fetched once here and passed to every getDrawable call below.
        themeResources = themeHelper.getPackageResources();
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        editor = preferences.edit();
        // The readers take app_pos0..5 only once app_pos is set, and the pick listeners write only
        // the slot keys, so the first open stores the default order together with app_pos.
        if (preferences.getString("app_pos", "null").equals("null")) {
            for (int i = 0; i < 6; i++)
                editor.putString("app_pos" + i, DEFAULT_APPS[i]);
            // Written in the same commit as the six slot keys, so the marker cannot be stored
            // without them.
            editor.putString("app_pos", "set");
            editor.commit();
        }
        for (int i = 0; i < 6; i++) {
            // The fallback matches the seeded value for slot i, so a missing key still shows the
            // default app.
            String name = preferences.getString("app_pos" + i, DEFAULT_APPS[i]);
            // The tag is set before the image and the listener, because every lookup by name reads
            // the tags.
            appIcons[i].setTag(name);
            setAppIcon(name, appIcons[i]);
            setAppLabel(name, appLabels[i]);
            // The listener gets index i, tying it to this slot's icon and label.
            appIcons[i].setOnClickListener(new AppSlotClickListener(this, i));
        }
        backButton.setOnClickListener(new CloseActivityClickListener(this));
    }

    /**
     * Shows the six apps to choose from for one slot; each row's listener is named after the row.
     */
    void showAppPicker(ImageView icon, int position, TextView label) {
        // A new Dialog on every call; the previous one is not reused.
        appPickerDialog = new Dialog(this);
        appPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appPickerDialog.setContentView(R.layout.app_picker);
        firstAppChoice = (TextView) appPickerDialog.findViewById(R.id.app_choice1);
        secondAppChoice = (TextView) appPickerDialog.findViewById(R.id.app_choice2);
        thirdAppChoice = (TextView) appPickerDialog.findViewById(R.id.app_choice3);
        fourthAppChoice = (TextView) appPickerDialog.findViewById(R.id.app_choice4);
        fifthAppChoice = (TextView) appPickerDialog.findViewById(R.id.app_choice5);
        sixthAppChoice = (TextView) appPickerDialog.findViewById(R.id.app_choice6);
        // The rows always list DEFAULT_APPS in their fixed order, not the current slot order, so
        // row k always names the same app.
        firstAppChoice.setText(DEFAULT_APPS[0]);
        secondAppChoice.setText(DEFAULT_APPS[1]);
        thirdAppChoice.setText(DEFAULT_APPS[2]);
        fourthAppChoice.setText(DEFAULT_APPS[3]);
        fifthAppChoice.setText(DEFAULT_APPS[4]);
        sixthAppChoice.setText(DEFAULT_APPS[5]);
        // Every row's listener gets the slot being edited (icon, label and position) plus this
        // activity for the shared fields.
        firstAppChoice.setOnClickListener(new AppPickListenerOne(this, icon, label, position));
        secondAppChoice.setOnClickListener(new AppPickListenerTwo(this, icon, label, position));
        thirdAppChoice.setOnClickListener(new AppPickListenerThree(this, icon, label, position));
        fourthAppChoice.setOnClickListener(new AppPickListenerFour(this, icon, label, position));
        fifthAppChoice.setOnClickListener(new AppPickListenerFive(this, icon, label, position));
        sixthAppChoice.setOnClickListener(new AppPickListenerSix(this, icon, label, position));
        appPickerDialog.show();
    }

    /**
     * The slot icon currently holding the named app.
     */
    ImageView findIconByApp(String name) {
        // Inherits findPositionByApp's fallback: an unknown name returns slot 0's icon.
        return appIcons[findPositionByApp(name)];
    }

    /**
     * The slot index currently holding the named app.
     */
    int findPositionByApp(String name) {
        // Starts at 0, so a name found in no tag yields slot 0 rather than an error. If two tags
        // held the same name, the last match would win. For example, with the default order,
        // "Skype" returns 3.
        int position = 0;
        for (int i = 0; i < 6; i++) {
            if (appIcons[i].getTag().toString().equals(name))
                position = i;
        }
        return position;
    }

    /**
     * Same name-to-icon mapping as the dial pad's keys.
     */
    void setAppIcon(String name, ImageView imageView) {
        // A name matching no case leaves the icon's current image in place.
        switch (name) {
            case "Whatsapp":
                imageView.setImageDrawable(themeHelper.getDrawable("whatsapp_speeddial", themeResources));
                break;
            case "Hike":
                imageView.setImageDrawable(themeHelper.getDrawable("hike_speeddial", themeResources));
                break;
            case "SMS":
                imageView.setImageDrawable(themeHelper.getDrawable("msg_speeddial", themeResources));
                break;
            case "Whatsapp Call":
                imageView.setImageDrawable(themeHelper.getDrawable("whatsapp_call_icon", themeResources));
                break;
            case "Viber":
                imageView.setImageDrawable(themeHelper.getDrawable("viber_icon_png", themeResources));
                break;
            case "Skype":
                imageView.setImageDrawable(themeHelper.getDrawable("skype_icon_png", themeResources));
                break;
        }
    }

    void setAppLabel(String name, TextView textView) {
        // Shows the stored name as is, not a translated string.
        textView.setText(name);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
