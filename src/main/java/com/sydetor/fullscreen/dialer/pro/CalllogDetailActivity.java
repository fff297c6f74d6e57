/*
 * Shows the details of one call-log entry. onCreate reads the passed name, number and call fields
 * from the intent extras, and it takes every colour, drawable and label string from a ThemeLoader.
 * It reads the block and hide states from two SharedPreferences files, keyed by the number with
 * separators stripped, and the flag state from a local SQLite table. It then looks the number up
 * in the contacts provider to load the photo, display name, email and phone type. Clicks go to
 * separate listener objects that are built with this activity, and dialNumber places calls using
 * the SIM preferences. onDestroy drops the theme references and closes the flag database.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is declared as a View.OnClickListener but handles nothing itself. Most fields have
 * no access modifier, so same-package classes, such as the listeners built with this activity, can
 * read them directly.
 */
public class CalllogDetailActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * These are the theme package's resources. Every themeHelper colour, drawable and string
     * lookup passes them, and releaseResources sets them to null.
     */
    Resources         resources;
    TextView          groupTypeText;
    TextView          ringtoneTypeText;
    TextView          ringtoneText;
    TextView          backLabel;
    TextView          callLogReportText;
    TextView          noteFieldText;
    TextView          callRecordingText;
    ImageView         backArrow;
    ThemeLoader       themeHelper;
    TextView          setFlagText;
    /**
     * Set in onCreate before any applySeparatorColor call, because that method reads it.
     */
    int               dividerColor;
    View              separator1;
    View              separator2;
    View              separator3;
    View              separator4;
    View              separator5;
    View              separator6;
    View              separator7;
    View              separator5_1;
    View              separator5_2;
    View              separator4_1;
    View              separator4_2;
    /**
     * Opened in onCreate and closed in onDestroy after releaseResources.
     */
    SQLiteDatabase    flagDatabase;
    TextView          mobileText;
    ImageView         whatsAppButton;
    /**
     * These four defaults are replaced from the "settings" preferences on each dialNumber call
     * before any branch reads them.
     */
    boolean           dualSimEnabled = true;
    boolean           alwaysAskSim   = true;
    boolean           sim1Enabled    = false;
    boolean           sim2Enabled    = false;
    /**
     * Both are read only in onPause, and in this class they keep their initial value of 0.
     */
    int               callState = 0;
    int               callMode = 0;
    private           TextView callTypeText;
    private           TextView callDateText;
    private           TextView callTimeText;
    private           TextView callTypeValueText;
    private           TextView callDurationText;
    private           LinearLayout       groupLiner;
    private           LinearLayout       noteLayout;
    private           LinearLayout       callRecordingLayout;
    private           LinearLayout       contactDetailsLayout;
    private           TextView           emptyText;
    LinearLayout                         realNameTag;
    /**
     * Holds the buffered contact photo stream only while it is decoded. It is closed right after
     * decoding.
     */
    private           BufferedInputStream photoStream;
    public            ImageView          contactImage;
    private           TextView           emailText;
    private           TextView           groupText;
    private           TextView           emailTypeText;
    private           TextView           editLabel;
    /**
     * Ends up holding the number of the last phone row scanned for the contact, whether or not
     * that row matched.
     */
    private           String             phoneNumber;
    /**
     * Set to the contact's _ID, the same value that contactId holds.
     */
    private           String             contactKey;
    private           String             callLogContactId;
    String            contactName;
    String            contactNumber;
    /**
     * Stays null unless the matched contact has an email row. With several rows, it keeps the last
     * one read.
     */
    private           String           emailAddress = null;
    String            displayName;
    String            contactId;

    TextView       blockContactText;
    TextView       hideContactText;
    LinearLayout   callHistoryLayout;
    LinearLayout   backLayout;
    LinearLayout   callDetailLayout;
    LinearLayout   callDetailsLayout;
    View           callDetailsSeparator;
    ImageButton    hikeButton;
    ImageButton    viberButton;
    ImageButton    whatsAppCallButton;
    ImageButton    skypeButton;
    SharedPreferences preferences;
    Toolbar           toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    LinearLayout            contentLayout;
    ImageView               callButton;
    ImageView               smsButton;

    /**
     * Builds the screen in a fixed order. It themes the views first, then fills the call section
     * from the extras, then the block, hide and flag labels, then the listeners, and last the
     * contact lookup, which can replace the number, title, photo, email and type label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.calllogdetail);

        // Must run before setupToolbar() and every getColor/getDrawable/getString call below,
        // since all of them read themeHelper and resources.
        themeHelper = new ThemeLoader(getBaseContext());
        resources = themeHelper.getPackageResources();
        setupToolbar();
        // The "name" extra must be present. contactName.equalsIgnoreCase is called on it later
        // without a null check.
        callLogContactId = getIntent().getStringExtra("con_id");
        contactName = getIntent().getStringExtra("name");
        contactNumber = getIntent().getStringExtra("number");
        groupLiner = (LinearLayout) findViewById(R.id.groupliner);
        noteLayout = (LinearLayout) findViewById(R.id.note_layout);
        contactImage = (ImageView) findViewById(R.id.contact_image);
        contactDetailsLayout = (LinearLayout) findViewById(R.id.contact_details_layout);

        emptyText = (TextView) findViewById(android.R.id.empty);
        editLabel = (TextView) findViewById(R.id.edit);

        mobileText = (TextView) findViewById(R.id.txt_mob);
        // From here on the shown number is read back from this view. The block and hide keys and
        // the contact lookup all use it, and dialNumber dials whatever it finally holds.
        mobileText.setText(contactNumber);
        mobileText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        setFlagText = (TextView) findViewById(R.id.set_flag);
        callHistoryLayout = (LinearLayout) findViewById(R.id.all_callHistory);
        hikeButton = (ImageButton) findViewById(R.id.hikemsg);
        viberButton = (ImageButton) findViewById(R.id.vibermsg);
        whatsAppCallButton = (ImageButton) findViewById(R.id.whatsappcall);
        skypeButton = (ImageButton) findViewById(R.id.skypemsg);
        hikeButton.setBackground(themeHelper.getDrawable("hike_small", resources));
        viberButton.setBackground(themeHelper.getDrawable("viber_small_icon", resources));
        whatsAppCallButton.setBackground(themeHelper.getDrawable("whatsapp_call_small", resources));
        skypeButton.setBackground(themeHelper.getDrawable("skype_small", resources));
        blockContactText = (TextView) findViewById(R.id.blockContactTextView);
        hideContactText = (TextView) findViewById(R.id.hideContactTextView);
        blockContactText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        hideContactText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        setFlagText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        callDateText = (TextView) findViewById(R.id.calldate);
        callTimeText = (TextView) findViewById(R.id.calltime);
        callTypeValueText = (TextView) findViewById(R.id.calltype);
        callDurationText = (TextView) findViewById(R.id.callduration);
        callDetailLayout = (LinearLayout) findViewById(R.id.calldetail);
        callDetailsLayout = (LinearLayout) findViewById(R.id.calldetails);
        callDetailsSeparator = findViewById(R.id.calldetailsep);
        realNameTag = (LinearLayout) findViewById(R.id.real_name_tag);

        callDateText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        callTimeText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        callTypeValueText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        callDurationText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        editLabel.setTextColor(themeHelper.getColor("detail_text_color", resources));

        emailText = (TextView) findViewById(R.id.txt_email);
        emailTypeText = (TextView) findViewById(R.id.txt_email_type);
        groupText = (TextView) findViewById(R.id.txt_group);
        callTypeText = (TextView) findViewById(R.id.call_type_call);

        groupTypeText = (TextView) findViewById(R.id.group_type);
        ringtoneTypeText = (TextView) findViewById(R.id.ringtone_type);
        ringtoneText = (TextView) findViewById(R.id.txt_rington);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backLabel = (TextView) findViewById(R.id.backlabel);
        callLogReportText = (TextView) findViewById(R.id.call_log_report);
        noteFieldText = (TextView) findViewById(R.id.note_field);
        callRecordingText = (TextView) findViewById(R.id.call_recording);

        // DEFINE DEFAULT LABEL TEXT
        emailTypeText.setText(themeHelper.getString("email_text", resources));
        ringtoneTypeText.setText(themeHelper.getString("ringtone_text", resources));
        callTypeText.setText(themeHelper.getString("mobile_text", resources));

        callLogReportText.setText(themeHelper.getString("call_log_analysis", resources));
        noteFieldText.setText(themeHelper.getString("note_field", resources));
        callRecordingText.setText(themeHelper.getString("call_recordings", resources));

        emailText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        emailTypeText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        groupText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));
        callTypeText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        groupTypeText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        ringtoneTypeText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        ringtoneText.setTextColor(themeHelper.getColor("detail_text_value_color", resources));

        backArrow.setImageDrawable(themeHelper.getDrawable("arrowback", resources));
        backLabel.setTextColor(themeHelper.getColor("detail_text_color", resources));
        callLogReportText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        noteFieldText.setTextColor(themeHelper.getColor("detail_text_color", resources));
        callRecordingText.setTextColor(themeHelper.getColor("detail_text_color", resources));

        // Read once here so the separators below and the two explicit separators share the same
        // colour.
        dividerColor = themeHelper.getColor("divider_color", resources);
        View recent_call_last_sep = findViewById(R.id.recentviewid);
        recent_call_last_sep.setBackgroundColor(dividerColor);

        callDetailsSeparator.setBackgroundColor(dividerColor);

        // The field passed in is never read. Each call returns the view found by id, and that
        // return value is what fills the field.
        separator1 = applySeparatorColor(separator1, R.id.view1);
        separator2 = applySeparatorColor(separator2, R.id.view2);
        separator3 = applySeparatorColor(separator3, R.id.view3);
        separator4 = applySeparatorColor(separator4, R.id.view4);
        separator5 = applySeparatorColor(separator5, R.id.view5);
        separator6 = applySeparatorColor(separator6, R.id.view6);
        separator7 = applySeparatorColor(separator7, R.id.view7);
        separator5_1 = applySeparatorColor(separator5_1, R.id.view5_1);
        separator5_2 = applySeparatorColor(separator5_2, R.id.view5_2);
        separator4_1 = applySeparatorColor(separator4_1, R.id.view4_1);
        separator4_2 = applySeparatorColor(separator4_2, R.id.view4_2);

        // GET CALL DATE AND OTHER VALUES FROM INTENT EXTRAS
        if (getIntent().getExtras().getString("conConnectDate") != null) {
            callDateText.setText(getIntent().getExtras().getString("conConnectDate"));
            callTimeText.setText(getIntent().getExtras().getString("conConnectTime"));
            callTypeValueText.setText(getIntent().getExtras().getString("calltype"));
            callDurationText.setText(getIntent().getExtras().getString("call_dur"));
        }
        else {

            // HIDE WHOLE CALL DETAILS SECTION WHEN NO CALL DATE IS PASSED
            callDetailLayout.setVisibility(View.GONE);
            callDetailsLayout.setVisibility(View.GONE);
            callDetailsSeparator.setVisibility(View.GONE);
            recent_call_last_sep.setVisibility(View.GONE);
        }

        // The group row is hidden in every case.
        groupLiner.setVisibility(View.GONE);

        // CHECK CONTACT BLOCK SHARED PREFERENCE
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The key is the number with separators removed, so "555-123 4567" is looked up as
        // "5551234567". A missing key counts as not blocked.
        if (preferences.getBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(mobileText.getText())), false)) {
            blockContactText.setText(themeHelper.getString("unblock_con", resources));
        }
        else {
            blockContactText.setText(themeHelper.getString("block_con", resources));
        }

        // CHECK CONTACT HIDE SHARED PREFERENCE
        preferences = getSharedPreferences("hidecallerid", MODE_PRIVATE);
        if (preferences.getBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(mobileText.getText())), false)) {
            hideContactText.setText(themeHelper.getString("unhide_c_id", resources));
        }
        else {
            hideContactText.setText(themeHelper.getString("hide_c_id", resources));
        }

        // CALL HISTORY LISTENER
        callHistoryLayout.setOnClickListener(new CallHistoryClickListener(this));

        // FLAG DATABASE AND FLAG LISTENER
        flagDatabase = openOrCreateDatabase("flag_contacts", MODE_PRIVATE, null);
        flagDatabase.execSQL("Create table if not exists flag_numbers (" + ContactsContract.CommonDataKinds.Phone._ID + " integer primary key autoincrement, " + "numbers" + " varchar, " + "name" + " varchar); ");

        // Matching is exact on the raw extra, not the stripped number, so "555-1234" and "5551234"
        // are different rows. A null number becomes the literal string "null" through
        // String.valueOf.
        Cursor flagCursor = flagDatabase.rawQuery("SELECT * FROM flag_numbers where numbers = ? ;", new String[] { String.valueOf(contactNumber) });
        // No matching rows means the number has no flag.
        if (flagCursor.getCount() == 0) {
            setFlagText.setText("Set Flag");
        }
        else {
            setFlagText.setText("Remove Flag");
        }
        flagCursor.close();

        // Each listener receives this activity rather than a callback, so it works on the
        // activity's fields and methods.
        setFlagText.setOnClickListener(new SetFlagClickListener(this));

        whatsAppCallButton.setOnClickListener(new WhatsAppCallClickListener(this));

        skypeButton.setOnClickListener(new SkypeClickListener(this));

        hikeButton.setOnClickListener(new HikeClickListener(this));

        viberButton.setOnClickListener(new ViberClickListener(this));

        callButton = (ImageView) findViewById(R.id.call_btn);
        callButton.setBackground(themeHelper.getDrawable("call_icon", resources));
        callButton.setOnClickListener(new CallClickListener(this));

        smsButton = (ImageView) findViewById(R.id.sms_btn);
        smsButton.setBackground(themeHelper.getDrawable("messege", resources));
        smsButton.setOnClickListener(new SmsClickListener(this));

        whatsAppButton = (ImageView) findViewById(R.id.whatsapp_btn);
        whatsAppButton.setBackground(themeHelper.getDrawable("whatsapp_msg_small", resources));

        whatsAppButton.setOnClickListener(new WhatsAppClickListener(this));

        blockContactText.setOnClickListener(new BlockContactClickListener(this));

        noteLayout.setOnClickListener(new NoteClickListener(this));

        callRecordingLayout = (LinearLayout) findViewById(R.id.call_recording_lay);
        callRecordingLayout.setOnClickListener(new CallRecordingClickListener(this));

        hideContactText.setOnClickListener(new HideContactClickListener(this));

        callLogReportText.setOnClickListener(new CallLogReportClickListener(this));

        // This is the provisional title from the extra. A contact phone row that matches the
        // number replaces it further down.
        collapsingToolbar.setTitle(contactName);
        // The edit label appears only when the passed name equals "Unknown", ignoring case, for
        // example "unknown" or "UNKNOWN".
        if (contactName.equalsIgnoreCase("Unknown")) {
            editLabel.setVisibility(View.VISIBLE);
        }
        else {
            editLabel.setVisibility(View.GONE);
        }

        // A round "U" placeholder avatar in theme colours. It stays unless a contact photo is
        // found below.
        TextDrawable letterAvatar = TextDrawable
                .builder()
                .beginConfig()
                .textColor(themeHelper.getColor("text_drawable_text", resources)).toUpperCase()
                .endConfig()
                .buildRound("U", themeHelper.getColor("text_drawable_background", resources));

        contactImage.setImageDrawable(letterAvatar);

        // At this point the view still holds the contactNumber extra set earlier.
        String   number           = mobileText.getText()
                .toString();
        // open the photo of the contact from its ID
        String[] projection       = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
        // PhoneLookup needs the number URI-encoded as a path segment, so characters such as '+' or
        // '#' do not break the URI.
        Uri      contactUri       = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        ContentResolver cr        = getContentResolver();
        Cursor          cursor    = null;
        if (cr != null) {
            cursor = cr.query(contactUri, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            if (cursor != null) {
                // Only the first contact that matches the lookup is used. Any further matches are
                // ignored.
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 for an absent column, whereas the next line's
                    // getColumnIndexOrThrow throws instead.
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
                    // Returns null when the contact has no photo, which selects the placeholder
                    // branch.
                    InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), uri);
                    if (photo_stream != null) {
                        photoStream = new BufferedInputStream(photo_stream);
                        // The decoded photo is rounded before display so it matches the round
                        // placeholder's shape.
                        Bitmap          bm      = BitmapFactory.decodeStream(photoStream);
                        BitmapRounder   rounder = new BitmapRounder();
                        Bitmap          mutableRoundedBitmap = rounder.round(bm);
                        contactImage.setImageBitmap(mutableRoundedBitmap);
                        // A failure while closing the stream is ignored, because the bitmap has
                        // already been decoded.
                        try {
                            photoStream.close();
                        }
                        catch (IOException e) {}
                    }
                    else {
                        TextDrawable drawable = TextDrawable
                                .builder()
                                .beginConfig()
                                .textColor(themeHelper.getColor("text_drawable_text", resources)).toUpperCase()
                                .endConfig()
                                .buildRound("U", themeHelper.getColor("text_drawable_background", resources));

                        contactImage.setImageDrawable(drawable);
                    }

                    // Column 1 of the projection is DISPLAY_NAME, so this reads the same value as
                    // the earlier lookup.
                    displayName = cursor.getString(1);
                    contactKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Only the phone row of the call's number sets mobileText, the title and the
                    // type label; dialNumber() later dials whatever mobileText holds.
                    Cursor cursor_Phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    while (cursor_Phone.moveToNext()) {
                        // "data1" is the column that holds the phone number in a Phone data row.
                        phoneNumber = cursor_Phone.getString(cursor_Phone.getColumnIndex("data1"));
                        // PhoneNumberUtils.compare matches loosely, ignoring formatting such as
                        // spaces and dashes. Rows for the contact's other numbers are skipped.
                        if (!PhoneNumberUtils.compare(phoneNumber, number))
                            continue;
                        // Shows the number as the contact stores it, which is also the text
                        // dialNumber will later dial.
                        mobileText.setText(phoneNumber);
                        displayName = cursor_Phone.getString(cursor_Phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        // The title and edit-label state now come from the matched phone row
                        // rather than the intent extra.
                        collapsingToolbar.setTitle(displayName);

                        if (collapsingToolbar != null) {
                            collapsingToolbar.setTitle(displayName);
                            editLabel.setVisibility(View.GONE);
                        }
                        else {
                            collapsingToolbar.setTitle("Unknown");
                            editLabel.setVisibility(View.VISIBLE);
                        }
                        // Email rows are queried by the same contact id. With several addresses
                        // the view ends with the last one, and with none it keeps its layout text.
                        Cursor cursor_email = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
                        while (cursor_email.moveToNext()) {
                            emailAddress = cursor_email.getString(cursor_email.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            if (emailText != null) {
                                emailText.setText(emailAddress);
                            }
                            else {
                                emailText.setText("Not Set");
                            }
                        }
                        cursor_email.close();

                        // Types other than home, mobile or work keep the themed "mobile_text"
                        // label set earlier.
                        int phoneType = cursor_Phone.getInt(cursor_Phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        switch (phoneType) {
                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:

                                // PHONE TYPE HOME

                                callTypeText.setText("Home");
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:

                                // PHONE TYPE MOBILE

                                callTypeText.setText("Mobile");
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:

                                // PHONE TYPE WORK

                                callTypeText.setText("Work");
                                break;
                        }
                    }

                    // Closed only inside the branch that opened it, before the outer lookup
                    // cursor.
                    cursor_Phone.close();
                }
                // The lookup cursor is closed whether or not a contact matched.
                cursor.close();
            }
        }
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new BackClickListener(this));

        // Registered last, after the contact lookup may have replaced the number text.
        mobileText.setOnClickListener(new MobileClickListener(this));
        editLabel.setOnClickListener(new EditClickListener(this));
    }

    /**
     * Must run after themeHelper and resources are set, since every colour below comes from them.
     * It also sets the "Unknown" title that onCreate may replace.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupToolbar() {
        Drawable drawable;
        int      color;
        Boolean  valType;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle("Unknown");
        collapsingToolbar.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        collapsingToolbar.setExpandedTitleColor(themeHelper.getColor("detail_text_color", resources));
        collapsingToolbar.setCollapsedTitleTextColor(themeHelper.getColor("detail_text_color", resources));
        collapsingToolbar.setBackgroundColor(themeHelper.getColor("collaps_toolbar_background", resources));
        collapsingToolbar.setContentScrimColor(themeHelper.getColor("collaps_toolbar_background", resources));
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        drawable = null;
        // A three-way result: true means the theme supplies a drawable, false a colour, and null
        // means no app background at all.
        valType = themeHelper.getResourceType("appbackground", resources);
        color = 0;
        LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.contact_detail_backgroung);
        // -999 MARKS THAT THE THEME DEFINES NO APP BACKGROUND
        if (valType != null) {
            if (valType) {
                drawable = themeHelper.getDrawable("appbackground", resources);
            }
            else {
                color = themeHelper.getColor("appbackground", resources);
            }
        }
        else {
            // -999 is only a marker for "no theme background". It selects the app's own colour
            // below and is never drawn.
            color = -999;
        }
        // If the theme reports a drawable but getDrawable yields null, color is still 0 and the
        // background becomes transparent.
        if (drawable != null) {
            backgroundLayout.setBackground(drawable);
        }
        else if (color != -999) {
            backgroundLayout.setBackgroundColor(color);
        }
        else {
            // Falls back to the app's bundled colour resource when the theme defines no
            // background.
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
        // The second background layout always takes the toolbar background colour.
        backgroundLayout = (LinearLayout) findViewById(R.id.app_background_detail);
        backgroundLayout.setBackgroundColor(themeHelper.getColor("collaps_toolbar_background", resources));
    }

    /**
     * Paints the view with the given id in dividerColor and returns it for the caller's field,
     * which releaseResources clears. The id must exist in the current layout, or findViewById
     * returns null and this throws.
     */
    public View applySeparatorColor(View view, int id) {
        View separator = findViewById(id);
        separator.setBackgroundColor(dividerColor);
        return separator;
    }

    /**
     * Dials the trimmed text of mobileText. Before dialling it saves that number and rereads the
     * SIM preferences. For example, dual SIM on with always-ask off and SIM 1 off dials on slot 1,
     * while dual SIM off always dials on slot 0.
     */
    final void dialNumber() {
        String number = mobileText.getText()
                .toString()
                .trim();
        // An empty or whitespace-only number shows a toast and starts nothing.
        if (!number.equals("")) {

            // SAVE LAST DIALED NUMBER

            preferences = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("lastdialednumber", number);
            // commit writes synchronously, so the saved number is stored before the call screen
            // opens.
            editor.commit();
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes characters that are special in URIs, for example "*123#" becomes
            // "*123%23", so the '#' is not taken as a fragment.
            callIntent.setData(Uri.parse("tel:" + Uri.encode(number)));

            dualSimEnabled = preferences.getBoolean("offondualsimservice", false);
            alwaysAskSim = preferences.getBoolean("offonalwaysask", false);
            sim1Enabled = preferences.getBoolean("offonsim1", false);
            sim2Enabled = preferences.getBoolean("offonsim2", false);
            if (dualSimEnabled) {
                if (alwaysAskSim) {
                    final CharSequence[] items = new CharSequence[] { "SIM 1", "SIM 2" };
                    // No call starts here. The prepared intent is handed to the SIM selection
                    // listener together with the chosen item.
                    AlertDialog.Builder     builder  = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    builder.setItems(items, new SimSelectListener(this, callIntent));
                    builder.show();
                }
                else {
                    // When always-ask is off, slot 0 is used only if SIM 1 is enabled. Any other
                    // case, including both SIMs off, uses slot 1.
                    if (sim1Enabled) {
                        new SimSlotHelper().applySimSlot(callIntent, 0);
                        // Both slot extra keys are set with the same index, alongside the
                        // SimSlotHelper call.
                        callIntent.putExtra("com.android.phone.extra.slot", 0);
                        callIntent.putExtra("simSlot", 0);
                        startActivity(callIntent);
                    }
                    else {
                        new SimSlotHelper().applySimSlot(callIntent, 1);
                        callIntent.putExtra("com.android.phone.extra.slot", 1);
                        callIntent.putExtra("simSlot", 1);
                        startActivity(callIntent);
                    }
                }
            }
            else {
                callIntent.putExtra("com.android.phone.extra.slot", 0);
                callIntent.putExtra("simSlot", 0);
                startActivity(callIntent);
            }
            // OVERRIDE CALL LOG DETAIL ANIMATION
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else {
            Toast.makeText(this, "Number is not available !", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Opens a message to the given number in the target package, but only if that package is
     * installed. One leading zero is removed first, so "098765" becomes "98765". The number must
     * not be null.
     */
    final void sendWhatsAppMessage(String tempNumber) {
        if (isPackageInstalled("com.whatsapp"))
        {
            if (tempNumber.startsWith("0")) {
                tempNumber = tempNumber.substring(1);
            }
            Uri     smsUri      = Uri.parse("smsto:" + tempNumber);
            // setPackage restricts the smsto intent to the target package, so the system offers no
            // other messaging app.
            Intent  whatsappIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(whatsappIntent);
        }
    }

    /**
     * Checks whether the package is installed through getPackageInfo. When it is absent, this also
     * shows a toast and opens the store listing before returning false. Callers should therefore
     * expect user-visible side effects on false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        boolean        app_installed;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
            Toast toast = Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT);
            toast.show();
            Uri     uri          = Uri.parse("market://details?id=com.whatsapp");
            Intent  playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(playStoreIntent);
        }
        return app_installed;
    }

    /**
     * contentLayout must be assigned before this is called, because the animation starts on it
     * directly.
     */
    protected void animateContentIn() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.up);
        contentLayout.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * releaseResources swallows its own exceptions, so the database close below still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        flagDatabase.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callState != TelephonyManager.CALL_STATE_RINGING) {
            if (callMode == 1) {
            }
        }
    }

    /**
     * The exit animation is set right after finishing, so the activity leaves with the hold and
     * slide-out transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    /**
     * Views on this screen use dedicated listener objects, so this method receives no clicks from
     * them.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Drops the theme references and the view backgrounds and bitmaps. A single try block wraps
     * every step, so the first exception, for example from a null field, silently skips all the
     * remaining steps.
     */
    public void releaseResources() {
        try {
            themeHelper.releaseReferences();
            themeHelper = null;
            resources = null;
            contactImage.setImageBitmap(null);
            whatsAppButton.setImageBitmap(null);
            callHistoryLayout.setBackground(null);
            callRecordingLayout.setBackground(null);
            noteLayout.setBackground(null);
            setFlagText.setBackground(null);
            callLogReportText.setBackground(null);
            hideContactText.setBackground(null);
            blockContactText.setBackground(null);
            separator1.setBackground(null);
            separator2.setBackground(null);
            separator3.setBackground(null);
            separator4.setBackground(null);
            separator5.setBackground(null);
            separator5_1.setBackground(null);
            separator6.setBackground(null);
            separator7.setBackground(null);
            separator5_2.setBackground(null);
            separator4_1.setBackground(null);
            separator4_2.setBackground(null);
            // Looked up again because setupToolbar kept this layout in a local variable only.
            findViewById(R.id.contact_detail_backgroung).setBackground(null);
            hikeButton.setBackground(null);
            viberButton.setBackground(null);
            whatsAppCallButton.setBackground(null);
            skypeButton.setBackground(null);
        }
        catch (Exception e) {}
    }
}
