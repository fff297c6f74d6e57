/*
 * Shows a single contact's detail screen and the actions offered on it. onCreate resolves the
 * contact URI and opens two cursors: one for the contact row and one for its postal-address rows.
 * onCreateView inflates and themes the layout, then fills it from the contacts provider in a fixed
 * order: numbers, email, birthday, company, ringtone, address, then groups. Each action is wired
 * to a listener object that is handed this fragment. Every colour, drawable and string comes from
 * themeManager and themeResources, so both must exist before any row builder runs. Per-contact
 * state (reminders, block, hide, default number) lives in SharedPreferences, keyed by the toolbar
 * title or the first stored number.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;

public class ContactDetailFragment extends Fragment {

    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * First holds the round letter avatar, then the rounded contact photo if updateContactPhoto
     * finds one; createHomeShortcut reads its current drawable to build the launcher icon.
     */
    public ImageView contactImage;

    /**
     * contactCursor covers contactUri with ContactSortProjection and is read by loadContactData.
     * addressCursor covers the contact's data rows filtered to the postal-address MIME type and is
     * read by loadPostalAddress. Both stay open for the fragment's life and are closed in
     * onDestroy.
     */
    Cursor contactCursor, addressCursor;
    /**
     * Theme colour for every separator; it is read in onCreateView before setDividerBackground,
     * addDetailRow or addNumberRow paint anything with it.
     */
    int dividerColor;
    String firstText, secondText;
    private final String logTag = "ContactDetailFragment";
    View recentView;
    private final String geoUriPrefix = "geo:0,0?q=";

    /**
     * reminderTimeText shows the saved reminder string and is made visible only once a reminder
     * exists; reminderButtonText switches between the theme's set and reset labels.
     */
    TextView reminderTimeText, reminderButtonText;
    /**
     * addNumbersLayout receives every generated number row and detail row, each followed by its
     * own divider, in the order the builders are called.
     */
    LinearLayout addNumbersLayout, groupLinearLayout;

    LinearLayout callHistoryLayout;
    LinearLayout addGroupLayout;

    LinearLayout callDetailLayout, callDetailsLayout;
    View callDetailsSeparator;

    ImageButton hikeButton;
    ImageButton viberButton;
    ImageButton whatsAppCallButton;
    ImageButton skypeMessageButton;

    TextView noteText;
    /**
     * Except divider9, divider6_1 and divider9_1, each of these is assigned from
     * setDividerBackground's return value, so onDestroy can clear its background later.
     */
    View divider1, divider2, divider3, divider4, divider5, divider6, divider7, divider8, divider9, divider10, divider6_1, divider9_1;

    View noteDivider;
    View divider1_1, callRecordingsDivider;
    /**
     * settingsPreferences is reassigned on use. updateBlockAndHideButtons leaves it pointing at
     * the "hidecallerid" file, so scheduleReminder and dialNumber fetch "settings" again before
     * reading or writing it.
     */
    SharedPreferences settingsPreferences, facebookPreferences;
    /**
     * Raw HashSet copy of phoneNumbers. displayNumbers is built from it, so displayNumbers has the
     * same elements but in hash iteration order, not provider order.
     */
    HashSet uniqueNumbers;
    private String contactName;
    /**
     * Contact _ID as a string, read by loadContactData; it is concatenated directly into several
     * provider selections, and isContactStarred and loadContactGroups use it too.
     */
    String contactId;
    /**
     * Holds the stripped number from the last phone row loadContactData read, duplicates included;
     * loadEmailBirthdayCompany uses it for the ringtone lookup.
     */
    String phoneNumber;
    /**
     * Distinct, separator-stripped numbers in provider order. Index 0 is the number used for the
     * photo lookup, block/hide state, the favorites default number and single-number reminders.
     */
    ArrayList<String> phoneNumbers;
    /**
     * Positions within groupNames of the groups this contact belongs to, filled by
     * loadContactGroups.
     */
    ArrayList<Integer> groupIndices;
    /**
     * Type label for each entry of phoneNumbers at the same index; addNumberRows relies on that
     * pairing.
     */
    private ArrayList<String> phoneNumberTypes;
    /**
     * Titles of all groups except empty titles and "My Contacts", in provider order; positions in
     * this list are what groupIndices stores.
     */
    ArrayList<String> groupNames;
    ArrayList<String> displayNumbers;
    Uri contactUri;
    private TextView editText;
    private LinearLayout contactDetailsLayout;
    private TextView emailTypeText, groupText;
    TextView emailText, addGroupLabel, groupValueText, addToFavoritesText, callRecordingsText;
    private TextView createShortcutText, deleteContactText, shareVcardText, singlePhotoSyncText;
    TextView blockContactText, hideContactText;
    private TextView callLogReportText;
    TextView setDefaultNumberText;
    private TextView backLabelText, callDateText, callTimeText, callTypeText, callDurationText;
    private TextView emptyText;
    private LinearLayout backLayout;
    LinearLayout appBackgroundDetailLayout;
    LinearLayout backgroundLayout;
    ImageView backArrow;
    /**
     * Filled before scheduleReminder runs and passed straight to Calendar.set, so reminderMonth
     * must follow Calendar's zero-based months.
     */
    int reminderYear, reminderMonth, reminderDay, reminderMinute, reminderHour;
    private boolean hasTwoPanes;
    ThemeLoader themeManager;
    Resources themeResources;
    /**
     * Buffered wrapper around the thumbnail stream used only in the photo fallback path of
     * updateContactPhoto, where it is closed right after decoding.
     */
    private BufferedInputStream photoStream;
    /**
     * Shared confirm listener for the delete dialog; it is created with the fragment so it can act
     * on this instance.
     */
    DialogInterface.OnClickListener dialogClickListener = new DeleteConfirmListener(this);



    /**
     * Stores the URI in the arguments bundle. onCreate reads it back under the same key on first
     * creation, and onSaveInstanceState writes it again under that key for recreation.
     */
    public static ContactDetailFragment newInstance(Uri contactUri) {
        Bundle args = new Bundle();
        args.putParcelable("", contactUri);
        ContactDetailFragment fragment = new ContactDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation takes the URI from the arguments (null if there are none). A recreated
        // fragment takes the saved URI instead, and both paths go through setContactUri.
        if (savedInstanceState == null) {
            setContactUri(getArguments() != null ? (Uri) getArguments().getParcelable("") : null);
        } else setContactUri((Uri) savedInstanceState.getParcelable(""));

        // Runs before onCreateView, so loadContactData can move this cursor to its first row; if
        // setContactUri produced no URI, nothing downstream has a contact to read.
        contactCursor = getActivity().getContentResolver().query(contactUri, ContactSortProjection.projection, null, null, null);
        // Appending the data directory turns the contact URI into that contact's data rows; the
        // selection keeps only structured postal rows for loadPostalAddress.
        Uri addressUri = Uri.withAppendedPath(contactUri, Contacts.Data.CONTENT_DIRECTORY);
            addressCursor = getActivity().getContentResolver().query(addressUri,ContactsProjection.projection
                    , Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'", null, null);
        phoneNumbers = new ArrayList<>();
        phoneNumberTypes = new ArrayList<>();
        // Read from a resource flag so the value follows the device configuration.
        hasTwoPanes = getResources().getBoolean(R.bool.has_two_panes);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        // The view is not attached to container here; attachAToRoot is false because the fragment
        // manager adds it.
        final View view = inflater.inflate(R.layout.contact_detail_fragment, container, false);
        // Must be created before setupToolbar, which already reads colours from themeManager and
        // themeResources.
        themeManager = new ThemeLoader(getActivity());
        themeResources = themeManager.getPackageResources();
        setupToolbar(view);
        // Placeholder title; loadContactData replaces it with the contact name when the contact
        // cursor has a row.
        collapsingToolbar.setTitle("Contact Name");
        // Loaded before any divider or generated row is painted, since those read dividerColor
        // directly.
        dividerColor = themeManager.getColor("divider_color",themeResources);




        addNumbersLayout = (LinearLayout) view.findViewById(R.id.addnumbers);

        hikeButton=(ImageButton) view.findViewById(R.id.hikemsg);
        viberButton=(ImageButton) view.findViewById(R.id.vibermsg);
        whatsAppCallButton=(ImageButton) view.findViewById(R.id.whatsappcall);
        skypeMessageButton=(ImageButton) view.findViewById(R.id.skypemsg);

        // The four messaging buttons get theme backgrounds here; their click listeners are
        // attached only later, by setNumberClickListeners, and only when the contact has at least
        // one number.
        hikeButton.setBackground(this.themeManager.getDrawable("hike_small",themeResources ));
        viberButton.setBackground(this.themeManager.getDrawable("viber_small_icon",themeResources ));
        whatsAppCallButton.setBackground(this.themeManager.getDrawable("whatsapp_call_small",themeResources ));
        skypeMessageButton.setBackground(this.themeManager.getDrawable("skype_small",themeResources ));
        noteText=(TextView)view.findViewById(R.id.note_contact);
        noteText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        reminderButtonText=(TextView)view.findViewById(R.id.reminder_text);
        reminderButtonText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        contactImage=(ImageView)view.findViewById(R.id.contact_image);

        editText=(TextView)view.findViewById(R.id.contact_edit);
        contactDetailsLayout=(LinearLayout)view.findViewById(R.id.contact_details_layout);
        emptyText=(TextView)view.findViewById(android.R.id.empty);
        groupLinearLayout=(LinearLayout)view.findViewById(R.id.grouplinear);

        backArrow=(ImageView)view.findViewById(R.id.back_arrow);
        callDateText=(TextView)view.findViewById(R.id.calldate);
        callTimeText=(TextView)view.findViewById(R.id.calltime);
        callTypeText=(TextView)view.findViewById(R.id.calltype);
        callDurationText=(TextView)view.findViewById(R.id.callduration);
        callHistoryLayout=(LinearLayout)view.findViewById(R.id.all_callHistory);

        callDateText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));
        callTimeText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));
        callTypeText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));
        callDurationText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));

        callDetailLayout=(LinearLayout)view.findViewById(R.id.calldetail);
        callDetailsLayout=(LinearLayout)view.findViewById(R.id.calldetails);

        callDetailsSeparator=view.findViewById(R.id.calldetailsep);
        recentView=view.findViewById(R.id.recentviewid);
        addGroupLayout=(LinearLayout)view.findViewById(R.id.addGroupLayout);
        addGroupLabel=(TextView) view.findViewById(R.id.addGroupText);
        groupValueText=(TextView)view.findViewById(R.id.addGroupValue);
        addGroupLabel.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        groupValueText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));

        addToFavoritesText=(TextView)view.findViewById(R.id.addTofavoriteTextView);
        addToFavoritesText.setText(this.themeManager.getString("add_to_fav",themeResources ));
        addToFavoritesText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));

        createShortcutText=(TextView) view.findViewById(R.id.createshortcut);
            createShortcutText.setText(this.themeManager.getString("add_to_home",themeResources ));
        createShortcutText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));

        callRecordingsText=(TextView) view.findViewById(R.id.call_recordings);
        callRecordingsText.setText(this.themeManager.getString("call_recordings",themeResources ));
        callRecordingsText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));

        deleteContactText=(TextView)view.findViewById(R.id.deleteContactTextView);
        deleteContactText.setText(this.themeManager.getString("delete_contact",themeResources ));
        deleteContactText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));

        callLogReportText=(TextView)view.findViewById(R.id.call_log_report);
        callLogReportText.setText(this.themeManager.getString("call_log_analysis",themeResources ));
        callLogReportText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));

        singlePhotoSyncText=(TextView)view.findViewById(R.id.single_photo_sync);
        singlePhotoSyncText.setText(this.themeManager.getString("sync_single_pic",themeResources ));
        singlePhotoSyncText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        divider9_1=view.findViewById(R.id.view9_1);
        divider9_1.setBackgroundColor(dividerColor);
        View shortcutView=view.findViewById(R.id.shortcutview);
        View deleteSparater=view.findViewById(R.id.delete_sparater);
        divider6_1= view.findViewById(R.id.view6_1);
        divider6_1.setBackgroundColor(dividerColor);
        shareVcardText=(TextView)view.findViewById(R.id.shareVcard);
        shareVcardText.setText(this.themeManager.getString("share_contact",themeResources ));
        shareVcardText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        backLayout=(LinearLayout)view.findViewById(R.id.back);
        backLabelText=(TextView)view.findViewById(R.id.backlabel);
        // Reads the "backlabel" extra, which requires the launching intent to carry extras. This
        // text later selects the Favorites and "Back" branches and is copied onto the tag shown
        // beside the matching number row.
        backLabelText.setText(getActivity().getIntent().getExtras().getString("backlabel"));
        backLabelText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        editText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));

        editText.setText(this.themeManager.getString("edit_text",themeResources));
        backArrow.setImageDrawable(this.themeManager.getDrawable("arrowback", themeResources));


        emailText=(TextView)view.findViewById(R.id.txt_email);
        emailTypeText=(TextView)view.findViewById(R.id.txt_email_type);
        groupText=(TextView)view.findViewById(R.id.txt_group);

        reminderTimeText=(TextView)view.findViewById(R.id.time_reminder);
        reminderTimeText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));
        // A "conConnectDate" extra means the screen came from a call entry, so date, time, type
        // and duration come from the intent. Otherwise the whole last-call block, the history
        // link, the report link and their divider are hidden.
        if(getActivity().getIntent().getExtras().getString("conConnectDate")!=null)
        {
            callDateText.setText(getActivity().getIntent().getExtras().getString("conConnectDate"));
            callTimeText.setText(getActivity().getIntent().getExtras().getString("conConnectTime"));
            callTypeText.setText(getActivity().getIntent().getExtras().getString("calltype"));
            callDurationText.setText(getActivity().getIntent().getExtras().getString("call_dur"));
        }
        else {
            callDetailLayout.setVisibility(View.GONE);
            callDetailsLayout.setVisibility(View.GONE);
            callDetailsSeparator.setVisibility(View.GONE);
            recentView.setVisibility(View.GONE);
            callLogReportText.setVisibility(View.GONE);
            callHistoryLayout.setVisibility(View.GONE);
            divider6_1.setVisibility(View.GONE);
        }
        // When the "fb_login" flag is false or absent, the single-photo sync entry and its divider
        // are hidden.
        facebookPreferences = getActivity().getSharedPreferences("facebook_pref", Context.MODE_PRIVATE);
        boolean login = facebookPreferences.getBoolean("fb_login", false);
        if(!login)
        {
            divider9_1.setVisibility(View.GONE);
            singlePhotoSyncText.setVisibility(View.GONE);
        }
        recentView.setBackgroundColor(dividerColor);

        callDetailsSeparator.setBackgroundColor(dividerColor);
        // The passed-in field value is ignored; only the returned view is stored, which is what
        // onDestroy later clears.
        divider1 = setDividerBackground(view,divider1, R.id.view1);
        divider2 = setDividerBackground(view,divider2, R.id.view2);
        divider3 = setDividerBackground(view,divider3, R.id.view3);
        divider4 = setDividerBackground(view,divider4, R.id.view4);
        divider5 = setDividerBackground(view,divider5, R.id.view5);
        divider6 = setDividerBackground(view,divider6, R.id.view6);
        divider7 = setDividerBackground(view,divider7, R.id.view7);
        divider8 = setDividerBackground(view,divider8, R.id.view8);
        noteDivider = setDividerBackground(view,noteDivider, R.id.note_divider);
        divider1_1 = setDividerBackground(view,divider1_1, R.id.view1_1);
        callRecordingsDivider = setDividerBackground(view,callRecordingsDivider, R.id.call_recordings_view);

        // Looked up directly because the Favorites branch below may make it visible together with
        // the default-number entry.
        divider9=view.findViewById(R.id.view9);
        divider9.setBackgroundColor(dividerColor);
        divider10 = setDividerBackground(view,divider10, R.id.view10);
        // Both fields take the "number" extra. extraNumber stays null without that extra, and in
        // that case addNumberRow adds no tag.
        if(getActivity().getIntent().getExtras().getString("number")!=null)
            number=extraNumber=getActivity().getIntent().getExtras().getString("number");

        settingsPreferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Fills phoneNumbers and phoneNumberTypes and sets the real title. It must run before the
        // set copy, the number rows and the reminder lookup, all of which read those lists or the
        // title.
        loadContactData();

        // The lists are already free of duplicates, so the set only changes order: for example
        // ["5551", "5552"] may come out of the set as ["5552", "5551"].
        uniqueNumbers = new HashSet(phoneNumbers);
        displayNumbers = new ArrayList(uniqueNumbers);

        // Number rows go into addNumbersLayout first, so the email, birthday, company, ringtone
        // and address rows appended by the next calls appear below them.
        addNumberRows();

        ContentResolver groupsResolver = getActivity().getContentResolver();
        // Fetches every group's id and title. groupNames must be complete before
        // loadContactGroups, which maps this contact's group titles to positions in the list.
        Cursor groupCursor = groupsResolver.query(Groups.CONTENT_URI, new String[]{Groups._ID,
                Groups.TITLE}, null, null, null);
        groupNames = new ArrayList<String>();
        groupIndices = new ArrayList<Integer>();
        while(groupCursor.moveToNext())
        {
            // Empty titles and "My Contacts" are left out of the list, so they can never be picked
            // or indexed.
            if(!groupCursor.getString(1).equals("") && !groupCursor.getString(1).equals("My Contacts"))
                groupNames.add(groupCursor.getString(1));
        }
        groupCursor.close();

        // Appends detail rows in the order email, birthday, company, ringtone; loadPostalAddress
        // then adds the address row last.
        loadEmailBirthdayCompany();
        loadPostalAddress();

        loadContactGroups();

        // With no numbers the messaging buttons keep no click listener, which avoids building a
        // picker with no items.
        if(!phoneNumbers.isEmpty())
        {
            setNumberClickListeners();
        }
        singlePhotoSyncText.setOnClickListener(new FacebookFriendsClickListener(this));
        callHistoryLayout.setOnClickListener(new ContactDetailCallHistoryClickListener(this));

        // For the Favorites entry point, a default number is stored in "set_default_fav" under
        // "default_number" plus an id. This branch reads phoneNumbers.get(0), so it needs at least
        // one number, or an IndexOutOfBoundsException escapes onCreateView.
        if(backLabelText.getText().equals("Favorites"))
        {
            SharedPreferences defaultPreferences = getActivity().getSharedPreferences("set_default_fav",Context.MODE_PRIVATE);
            // The id comes from a phone lookup on the first number, not from contactId. With no
            // match, getContactIdByNumber returns a random id, so the preference key then finds
            // nothing.
            String c_number_id = getContactIdByNumber(phoneNumbers.get(0));
            String selectedphoneNumber = defaultPreferences.getString("default_number" + c_number_id, "empty");


        // "empty" is the preference default, meaning no default number is stored; only a stored
        // value shows the entry that clears it.
        if(!selectedphoneNumber.equals("empty"))
        {
            // The default-number view is looked up only inside this branch, so
            // setDefaultNumberText stays null otherwise; onDestroy checks for that.
            setDefaultNumberText=(TextView)view.findViewById(R.id.set_as_default_number);
            setDefaultNumberText.setVisibility(View.VISIBLE);
            divider9.setVisibility(View.VISIBLE);
            setDefaultNumberText.setOnClickListener(new DefaultNumberRemoveListener(this, defaultPreferences, c_number_id));
        }
        }
        callLogReportText.setOnClickListener(new ReportContactClickListener(this));
        deleteContactText.setOnClickListener(new DeleteContactClickListener(this));
        // Starred state is read again from the provider, so the favourites label reflects the
        // current STARRED flag rather than the entry point.
        boolean isFavoriteContact=isContactStarred(contactId);
        if(isFavoriteContact)
        {
            addToFavoritesText.setText(this.themeManager.getString("remove_from_fav",themeResources ));
        }

        addToFavoritesText.setOnClickListener(new FavoriteToggleListener(this));
        createShortcutText.setOnClickListener(new CreateShortcutClickListener(this));
        shareVcardText.setOnClickListener(new ExportVcardClickListener(this));

        // Reminder keys are the toolbar title plus "SetReminder_status" and "SetReminder", so they
        // are keyed by display name rather than contact id; scheduleReminder writes the same keys.
        boolean reminder_status=settingsPreferences.getBoolean(collapsingToolbar.getTitle().toString() + "SetReminder_status", false);
        if(reminder_status==false)
        {
            reminderButtonText.setText(this.themeManager.getString("set_rem",themeResources ));
        }
        else
        {
            reminderTimeText.setVisibility(View.VISIBLE);
            reminderButtonText.setText(this.themeManager.getString("reset_rem",themeResources ));
            // Shows the formatted text saved when the reminder was scheduled, or "Empty" if the
            // status flag is set but no text was stored.
            reminderTimeText.setText("" + settingsPreferences.getString(collapsingToolbar.getTitle().toString() + "SetReminder", "Empty"));
        }
        reminderTimeText.setOnClickListener(new ReminderTimeTextClickListener(this));
        noteText.setText(this.themeManager.getString("note_field",themeResources ));
        noteText.setOnClickListener(new ViewContactNoteClickListener(this));
        callRecordingsText.setOnClickListener(new ContactCallRecordingClickListener(this));
        reminderButtonText.setOnClickListener(new ReminderClickListener(this));

        blockContactText=(TextView) view.findViewById(R.id.blockContactTextView);
        blockContactText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        blockContactText.setOnClickListener(new ContactDetailBlockClickListener(this));
        hideContactText=(TextView) view.findViewById(R.id.hideContactTextView);
        hideContactText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        hideContactText.setOnClickListener(new HideCallerIdClickListener(this));

        // The shortcut made by createHomeShortcut launches with backlabel "Back", so from a home
        // shortcut the shortcut and delete entries and their separators are hidden.
        if(backLabelText.getText().equals("Back"))
        {
            createShortcutText.setVisibility(View.GONE);
            deleteContactText.setVisibility(View.GONE);
            shortcutView.setVisibility(View.GONE);
            deleteSparater.setVisibility(View.GONE);
        }
        shortcutView.setBackgroundColor(dividerColor);
        deleteSparater.setBackgroundColor(dividerColor);

        backLayout.setOnClickListener(new ContactDetailBackClickListener(this));

        // Needs phoneNumbers filled, because the block and hide labels are keyed by the first
        // number.
        updateBlockAndHideButtons();

        addGroupLayout.setOnClickListener(new GroupSelectClickListener(this));

        editText.setOnClickListener(new EditContactClickListener(this));
        // Listeners hold this fragment, so every handler reads the fields set above.
        return view;

    }

    /**
     * Saves the URI already resolved by setContactUri so recreation can query the same contact.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("", contactUri);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Redraws the avatar and photo on every resume, so a photo changed elsewhere shows on return;
     * it relies on phoneNumbers filled during onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateContactPhoto();
    }



    /**
     * Closes the contact and address cursors, drops theme references and view backgrounds.
     * Everything runs in one try block, so the first exception silently skips every release after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            contactCursor.close();
            addressCursor.close();
            contactImage.setImageBitmap(null);
            themeManager.releaseReferences();
            themeManager=null;
            themeResources=null;
            backgroundLayout.setBackground(null);


            hikeButton.setBackground(null);
            viberButton.setBackground(null);
            whatsAppCallButton.setBackground(null);
            skypeMessageButton.setBackground(null);
            divider1.setBackground(null);
            divider2.setBackground(null);
            divider3.setBackground(null);
            divider4.setBackground(null);
            divider5.setBackground(null);
            divider6.setBackground(null);
            divider7.setBackground(null);
            divider8.setBackground(null);
            divider9.setBackground(null);
            divider10.setBackground(null);
            divider6_1.setBackground(null);
            divider9_1.setBackground(null);
            noteDivider.setBackground(null);
            divider1_1.setBackground(null);
            callRecordingsDivider.setBackground(null);

            groupLinearLayout.setBackground(null);
            callHistoryLayout.setBackground(null);
            addGroupLayout.setBackground(null);
            callRecordingsText.setBackground(null);
            noteText.setBackground(null);
            reminderButtonText.setBackground(null);
            shareVcardText.setBackground(null);
            callLogReportText.setBackground(null);
            hideContactText.setBackground(null);
            blockContactText.setBackground(null);
            singlePhotoSyncText.setBackground(null);
            addToFavoritesText.setBackground(null);
            createShortcutText.setBackground(null);
            deleteContactText.setBackground(null);
            // setDefaultNumberText is assigned only in the Favorites branch with a stored default,
            // hence the null check.
            if(setDefaultNumberText!=null)
                setDefaultNumberText.setBackground(null);
        }catch(Exception e){}

    }

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected. The second and third checks query getActiveNetworkInfo again
     * instead of reusing the first result.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Builds an "Open_Reminder" broadcast that carries the contact name, then turns the reminder
     * fields into an alarm time with seconds set to zero. For several numbers, a picker hands the
     * intent, time and editor to ReminderSetConfirmListener. For one number, it schedules the
     * alarm and saves the reminder here.
     */
    final void scheduleReminder() {
        Intent intent1 = new Intent();
        intent1.setAction("Open_Reminder");

        // The title is both the reminder payload and the SharedPreferences key prefix, so it must
        // already hold the contact name.
        String name_title = collapsingToolbar.getTitle().toString();
        intent1.putExtra("Contact_Name", "" + name_title);

        Calendar cal = Calendar.getInstance();


        // Calendar.set leaves the milliseconds of the current instant in place. For example, hour
        // 14 and minute 30 give 2:30:00 PM plus whatever fraction of a second getInstance carried.
        cal.set(reminderYear, reminderMonth, reminderDay, reminderHour, reminderMinute, 0);

        long alarmTime = cal.getTimeInMillis();
        settingsPreferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = settingsPreferences.edit();

        // phoneNumbers and displayNumbers hold the same distinct numbers, so their sizes match
        // even though the picker lists displayNumbers' order.
        if (phoneNumbers.size() > 1) {

            final CharSequence[] items = displayNumbers.toArray(new CharSequence[displayNumbers.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Number");
            builder.setItems(items, new ReminderSetConfirmListener(this, intent1, alarmTime, ed));
            AlertDialog alert = builder.show();
            alert.show();
        } else {
            // Reached with size 0 or 1; get(0) needs at least one number, or it throws
            // IndexOutOfBoundsException.
            String mobileNumber = "" + phoneNumbers.get(0);
            intent1.putExtra("Contact_Number", mobileNumber);
            // Extras are not part of PendingIntent matching, so the request code is per contact
            // title, and FLAG_UPDATE_CURRENT gives a reset reminder its new extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), name_title.hashCode(), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            // RTC_WAKEUP uses wall-clock time and wakes the device. On newer platform levels,
            // set() delivers inexactly, so the alarm may fire somewhat late.
            am.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);


            // The "Today"/"Tomorrow" wording is fixed when the reminder is saved, not recomputed
            // when the screen is shown later.
            String reminderDateTime = formatReminderTime(alarmTime);
            ed.putBoolean(collapsingToolbar.getTitle().toString() + "SetReminder_status", true);
            ed.putString(collapsingToolbar.getTitle().toString() + "SetReminder", reminderDateTime);
            ed.commit();

            // Mirrors the reset state that onCreateView restores from the same preference keys.
            reminderTimeText.setVisibility(View.VISIBLE);
            reminderButtonText.setText(this.themeManager.getString("reset_rem",themeResources ));
            reminderTimeText.setText("" + reminderDateTime);

        }

    }

    /**
     * Compares year and day-of-year of the alarm with today and with tomorrow. A same-day alarm at
     * 9:05 gives "Today at 9:05 AM", the next day gives "Tomorrow at 9:05 AM", and anything else
     * gets the full month, day and year format.
     */
    public String formatReminderTime(long alarmTime) {
        Calendar calCompareDate = Calendar.getInstance();
        calCompareDate.setTimeInMillis(alarmTime);
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls the year, so on the last day of a year, tomorrow correctly falls on
        // day one of the next year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        if (today.get(Calendar.YEAR) == calCompareDate.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calCompareDate.get(Calendar.DAY_OF_YEAR)) {
            return "Today "+ DateFormat.format("'at' h:mm a", calCompareDate);
        }
        else if (tomorrow.get(Calendar.YEAR) == calCompareDate.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == calCompareDate.get(Calendar.DAY_OF_YEAR)) {

            return "Tomorrow "+ DateFormat.format("'at' h:mm a", calCompareDate);
        }
        else {

            return DateFormat.format("MMMM d, yyyy 'at' h:mm a", calCompareDate).toString();
        }

    }

    /**
     * Reads Contacts.STARRED for the id. Only a stored value of exactly 1 counts as starred; a
     * null cursor or no matching row yields false.
     */
    public boolean isContactStarred(String contactID) {
        ContentResolver resolver = getActivity().getContentResolver();
        // The id is concatenated into the selection, so a null contactId produces "_ID = null",
        // which SQLite matches to no row, giving false.
        Cursor contactCursor = resolver.query(Contacts.CONTENT_URI, new String[]{Contacts.STARRED}, Contacts._ID + " = " + contactID, null, null);
        int starredValue = 0;
        if (contactCursor != null && contactCursor.moveToFirst()) {
            starredValue = contactCursor.getInt(0);
        }
        if (contactCursor != null) {
            contactCursor.close();
        }

        return (starredValue == 1) ? true : false;
    }

    /**
     * Colors the view found by id in the given root with dividerColor and returns it for the
     * caller's field, which onDestroy releases.
     */
    public android.view.View setDividerBackground(android.view.View view,android.view.View divider, int id) {

        divider = view.findViewById(id);
        divider.setBackgroundColor(dividerColor);
        return divider;
    }


    /**
     * Reads only the first contact row. Column 1 of ContactSortProjection is taken as the display
     * name, and all phone rows for that contact id, across its raw contacts, are collected.
     */
    private void loadContactData() {

        if (contactCursor.moveToFirst()) {
            // A null name is kept as null; updateContactPhoto then falls back to the letter "X".
            contactName = contactCursor.getString(1);
            collapsingToolbar.setTitle(contactName);
            contactId = contactCursor.getString(contactCursor
                    .getColumnIndex(Contacts._ID));

            Cursor phones = getActivity().getContentResolver().query(Phone.CONTENT_URI,
                    null,
                    Phone.CONTACT_ID + " = " + contactId, null, null);

            while (phones.moveToNext()) {
                phoneNumber = phones
                        .getString(phones.getColumnIndex(Phone.NUMBER));

                // Separators are stripped before the duplicate check, so "(555) 123-4567" and
                // "555-123-4567" both become "5551234567" and are kept only once, with the type
                // label of their first row, so phoneNumberTypes runs parallel to phoneNumbers.
                phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);

                if (phoneNumbers.contains(phoneNumber))
                    continue;
                phoneNumbers.add(phoneNumber);

                // Home, mobile and work map to their theme labels; every other type, including
                // custom types, gets the "other_text" label.
                int phoneNoType = phones.getInt(phones.getColumnIndex(Phone.TYPE));
                switch (phoneNoType) {
                    case Phone.TYPE_HOME:
                        phoneNumberTypes.add(this.themeManager.getString("home_text",themeResources ));
                        break;
                    case Phone.TYPE_MOBILE:
                        phoneNumberTypes.add(this.themeManager.getString("mobile_text",themeResources));
                        break;
                    case Phone.TYPE_WORK:
                        phoneNumberTypes.add(this.themeManager.getString("work_text",themeResources ));
                        break;
                    default:
                        phoneNumberTypes.add(this.themeManager.getString("other_text",themeResources ));
                        break;
                }

            }
            phones.close();
        }
    }

    /**
     * Uses only the first postal row. Newlines become commas, so "1 Main St\nTown" is shown as "1
     * Main St,Town".
     */
    private void loadPostalAddress() {
        if (addressCursor.moveToFirst()) {
            postalAddress = addressCursor.getString(1);
            postalAddress = postalAddress.replaceAll("\\n", ",");
            // addDetailRow attaches the map listener only when this theme label equals "Address"
            // exactly.
            addDetailRow(this.themeManager.getString("address_text",themeResources ), postalAddress);
        }
    }

    /**
     * companyName is set at most once, by loadEmailBirthdayCompany; postalAddress holds the
     * comma-joined form passed to the address row.
     */
    String extraNumber = null, postalAddress = null, companyName = null;
    // number is the number the screen was opened for (call history and report rows); deleteNumber
    // and deleteName hold the first number and the trimmed title for the delete dialog.
    String number, deleteNumber, deleteName;
    /**
     * Always draws a round letter avatar first, using the first character of the name uppercased.
     * With at least one number, it then tries the full-size photo of the contact found by the
     * first number. On IOException it falls back to the thumbnail stream for contactUri. With no
     * numbers, only the avatar remains.
     */
    private void updateContactPhoto() {

        // substring(0, 1) needs a non-empty name; an empty display name would throw
        // StringIndexOutOfBoundsException here.
        String first_char = contactName != null ? contactName.substring(0, 1) : "X";

        TextDrawable textDrawable1 = TextDrawable.builder().beginConfig().textColor(this.themeManager.getColor("text_drawable_text", themeResources)).toUpperCase().endConfig().buildRound(first_char, this.themeManager.getColor("text_drawable_background",themeResources));
        contactImage.setImageDrawable(textDrawable1);
        if (phoneNumbers.size() != 0) {

            Bitmap photo, round;
            InputStream input = null;
            if (contactUri !=null) {

                try {
                    // If the number matches no contact, the random id from getContactIdByNumber
                    // still parses as a long. getContactPhoto then fails with an IOException and
                    // the thumbnail fallback runs.
                    photo = getContactPhoto(Long.parseLong(getContactIdByNumber(phoneNumbers.get(0))));
                    round = new BitmapRounder().round(photo);

                    contactImage.setImageBitmap(round);

                } catch (IOException e) {

                    // Without a high-resolution request, openContactPhotoInputStream returns the
                    // thumbnail. It returns null when no photo exists, which leaves the letter
                    // avatar showing.
                    input = Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), contactUri);
                    if (input != null) {
                        photoStream = new BufferedInputStream(input);
                        photo = BitmapFactory.decodeStream(photoStream);
                        try { photoStream.close(); } catch (IOException ignored) { }
                        round = new BitmapRounder().round(photo);

                        contactImage.setImageBitmap(round);

                    }
                }

                contactImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
            else {
                // Reached only when the URI could not be resolved: the image is hidden, the empty
                // text is shown, the details are cleared and the title is blanked.
                contactImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                contactDetailsLayout.removeAllViews();

                if (collapsingToolbar != null)
                    collapsingToolbar.setTitle("");
            }
        }

    }

    /**
     * Builds a comma list of this contact's groups and records each group's position in
     * groupNames; a group whose title isn't in that list (an empty title) gets none, since the
     * group picker ticks by these positions. Any exception leaves the group labels
     * as they were.
     */
    private void loadContactGroups() {
        String g = "";
        try {

            Uri groupUri = ContactsContract.Data.CONTENT_URI;
            String selection = String.format("%s = ? AND %s = ?",
                    ContactsContract.Data.MIMETYPE, ContactsContract.Data.CONTACT_ID);

            String contactId1 = contactId;
            String[] selectionArgs = new String[]{
                    GroupMembership.CONTENT_ITEM_TYPE,
                    contactId1,
            };
            String[] projection = new String[]{
                    GroupMembership.GROUP_ROW_ID
            };

            Cursor groupCur = getActivity().getContentResolver().query(groupUri, projection, selection, selectionArgs, null);

            while (groupCur.moveToNext()) {
                Long groupId = groupCur.getLong(0);

                // Each title is put in front of the list, so groups read as A then B produce
                // "B,A,", which is trimmed to "B,A" below. "My Contacts" still appears in this
                // text even though it gets no index.
                g = getGroupTitle(groupId) + "," + g;

                // getGroupTitle is called up to three times per membership row, and each call is a
                // separate provider query.
                if (!getGroupTitle(groupId).equals("My Contacts")) {
                    int position = groupNames.indexOf(getGroupTitle(groupId));
                    if (position >= 0)
                        groupIndices.add(position);
                }
            }
            groupCur.close();

            if (!g.equals("")) {

                // Drops the trailing comma that the prepending loop always leaves behind.
                String groups = g.substring(0, g.length() - 1);
                addGroupLabel.setText(this.themeManager.getString("group_field",themeResources));
                groupValueText.setText(groups);
            } else {

                addGroupLabel.setText("Add to " + this.themeManager.getString("group_field",themeResources));

                groupValueText.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up one group's title by row id and returns null when no group has that id; the finally
     * block closes the cursor on both return paths.
     */
    public String getGroupTitle(long groupId) {
        String title = null;
        Uri groupUri = ContactsContract.Groups.CONTENT_URI;
        String selection = String.format("%s = ?", ContactsContract.Groups._ID);

        String[] selectionArgs = new String[]{
                Long.toString(groupId),
        };
        String[] projection = new String[]{
                Groups.TITLE
        };
        Cursor groupCur = getActivity().getContentResolver().query(groupUri, projection, selection, selectionArgs, null);
        try {

            if (!groupCur.moveToFirst()) {
                return title;
            }

            return groupCur.getString(0);
        } finally {
            groupCur.close();
        }

    }

    /**
     * Appending DISPLAY_PHOTO to the contact URI addresses the full-size photo.
     * MediaStore.Images.Media.getBitmap opens it through the resolver and throws an IOException
     * subclass when none exists.
     */
    private Bitmap getContactPhoto(Long contactID) throws IOException {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri contactPhotoUri = ContentUris.withAppendedId(
                Contacts.CONTENT_URI, contactID);
        Uri photoUri = Uri.withAppendedPath(contactPhotoUri,
                Contacts.Photo.DISPLAY_PHOTO);
        Bitmap mainPhoto;

        mainPhoto = MediaStore.Images.Media.getBitmap(contentResolver,
                photoUri);

        return mainPhoto;
    }

    /**
     * Looks the number up through PhoneLookup's filter URI. When several contacts match, the loop
     * keeps the last row's id.
     */
    String getContactIdByNumber(String number) {
        String encoded_number = Uri.encode(number);
        // Falls back to a random id when no contact matches the number
        int cId = new Random().nextInt();
        ContentResolver cr = getActivity().getContentResolver();

        Cursor cursor = cr.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, encoded_number), new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null);

        while (cursor.moveToNext()) {
            cId = cursor.getInt(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
        }
        cursor.close();

        return "" + cId;
    }

    /**
     * Holds the last email read, which may be null when a row has no address.
     */
    private String contactEmail = null;

    /**
     * Adds one row per email, the first birthday's raw START_DATE text, the first organization's
     * company, and the ringtone name found through phoneNumber. Any exception ends the method
     * silently; rows already added stay on screen.
     */
    void loadEmailBirthdayCompany() {
        try {


            Cursor emails = getActivity().getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = " + contactId, null, null);
            while (emails.moveToNext()) {
                contactEmail = emails.getString(emails.getColumnIndex(Email.DATA));

                if (contactEmail != null) {
                    emailText.setText(contactEmail);
                } else {

                    // "Not Set" works as a marker: the check below skips adding a row when it is
                    // present.
                    emailText.setText("Not Set");
                }

                if (!emailText.getText().equals("Not Set"))
                    addDetailRow(this.themeManager.getString("email_text",themeResources ), "" + emailText.getText().toString());

            }
            emails.close();

            Uri uri = ContactsContract.Data.CONTENT_URI;
            String[] projection = new String[]{Event.CONTACT_ID, Event.START_DATE, Event.MIMETYPE, Event.TYPE};

            String[] selectionArgs = new String[]{String.valueOf(contactId), Event.CONTENT_ITEM_TYPE, String.valueOf(Event.TYPE_BIRTHDAY)};

            Cursor birthdaysCursor = getActivity().getContentResolver().query(uri, projection, Event.CONTACT_ID + "=? AND " + Event.MIMETYPE + "=? AND " + Event.TYPE + "=?", selectionArgs, null);

            // A single space marks "no birthday found"; the stored START_DATE string is shown
            // as-is without reformatting.
            String birthday = " ";
            if (birthdaysCursor.moveToNext()) {
                birthday = birthdaysCursor.getString(1);


            }

            if(!birthday.equals(" "))
                addDetailRow(this.themeManager.getString("birthday_text",themeResources ), birthday);


            birthdaysCursor.close();


            //geting company name
            String where = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
            String[] selection = new String[]{contactId, Organization.CONTENT_ITEM_TYPE};

            Cursor orgCur = getActivity().getContentResolver().query(Data.CONTENT_URI, null, where, selection, null);

            if (orgCur.moveToNext()) {

                // StructuredName.DATA1 and Organization.COMPANY name the same generic data1
                // column, so this reads the company name.
                companyName = orgCur.getString(orgCur.getColumnIndex(StructuredName.DATA1));
            }
            orgCur.close();
            if (companyName != null) {
                // Only a lone space is filtered out; an empty company string still gets a row.
                if(!companyName.equals(" "))
                    addDetailRow(this.themeManager.getString("company_name_text",themeResources ), companyName);

            }
            // Uses phoneNumber, the last number read by loadContactData. With no numbers it is
            // null, and the resulting failure ends the method through the catch block.
            Uri uri_ = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] projection1 = new String[]{
                    ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, ContactsContract.PhoneLookup.CUSTOM_RINGTONE
            };
            Cursor cursor_ = getActivity().getContentResolver().query(uri_, projection1, null, null, null);
            String ringtonePath = null;
            if (cursor_.moveToNext()) {
                ringtonePath = cursor_.getString(1);

            }
            cursor_.close();
            if (ringtonePath != null) {                                             // When uri is present
                // Shows the last path segment with %20 replaced by spaces, so a path ending in
                // "a/b/My%20Tone.mp3" is shown as "My Tone.mp3".
                String ringTone = ringtonePath.substring(ringtonePath.lastIndexOf("/") + 1).replace("%20", " ");
                addDetailRow(this.themeManager.getString("ringtone_text",themeResources ), ringTone);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a vertical label/value pair with a 22dp left margin and 8dp above and below, then a
     * half-dp divider. Both are appended to addNumbersLayout, so rows appear in call order.
     */
    void addDetailRow(String fieldName, String fieldValue) {
        LinearLayout mainLayout = new LinearLayout(getActivity().getBaseContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.setMargins(dpToPx(22), dpToPx(8), 0, dpToPx(8));
        mainLayout.setLayoutParams(mainLayoutParams);

        TextView fieldNameText = new TextView(getActivity().getBaseContext());
        LinearLayout.LayoutParams plabelTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        fieldNameText.setText(fieldName);
        fieldNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.sub_txt_size));
        fieldNameText.setTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        plabelTextParams.gravity = Gravity.LEFT;
        fieldNameText.setLayoutParams(plabelTextParams);
        mainLayout.addView(fieldNameText);

        TextView fieldValueText = new TextView(getActivity().getBaseContext());
        LinearLayout.LayoutParams pnumberTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        fieldValueText.setText(fieldValue);
        fieldValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.num_txt_size));
        fieldValueText.setTextColor(this.themeManager.getColor("detail_text_value_color",themeResources ));
        pnumberTextParams.gravity = Gravity.LEFT;
        fieldValueText.setLayoutParams(pnumberTextParams);
        mainLayout.addView(fieldValueText);
        // Clicks are wired only when the theme label equals "Email" or "Address" exactly; other
        // labels, or a translated label, get no listener.
        if (fieldName.equals("Email"))
            mainLayout.setOnClickListener(new EmailRowClickListener(this, fieldValue));
        else if (fieldName.equals("Address"))
            mainLayout.setOnClickListener(new MapLocationClickListener(this, fieldValue));
        android.view.View view = new android.view.View(getActivity().getBaseContext());
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx((float) 0.5));
        viewParams.setMargins(dpToPx(22), 0, 0, 0);
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(dividerColor);
        addNumbersLayout.addView(mainLayout);
        addNumbersLayout.addView(view);
    }


    /**
     * Reads two flags keyed by the stripped first number: "settings" for blocked and
     * "hidecallerid" for hidden. Each flag flips its label. With no numbers, both labels keep the
     * layout's text.
     */
    private void updateBlockAndHideButtons() {
        settingsPreferences = getActivity().getSharedPreferences("settings",Context.MODE_PRIVATE);
        {
            if (!phoneNumbers.isEmpty()) {
                // phoneNumbers are already stripped, so stripping again yields the same key the
                // block listener is expected to use.
                boolean blocked = settingsPreferences.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumbers.get(0)), false);

                if (blocked) {
                    blockContactText.setText(this.themeManager.getString("unblock_con",themeResources ));
                } else
                    blockContactText.setText(this.themeManager.getString("block_con",themeResources ));

                settingsPreferences = getActivity().getSharedPreferences("hidecallerid",Context.MODE_PRIVATE);
                boolean hidden = settingsPreferences.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumbers.get(0)), false);

                if (hidden) {
                    hideContactText.setText(this.themeManager.getString("unhide_c_id",themeResources ));
                } else
                    hideContactText.setText(this.themeManager.getString("hide_c_id",themeResources ));
            }
        }

    }

    /**
     * Finds the first group whose title matches exactly and the first raw contact of the given
     * contact, then inserts a GroupMembership data row linking them. If either lookup finds no
     * row, reading the empty cursor throws; the error is printed and nothing is inserted.
     */
    public void addContactToGroup(String contactId, String groupTitle, android.app.Activity activity) {


        try {

            String[] projection = new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE};
            String selection = ContactsContract.Groups.TITLE + "=?";
            String[] selectionArgs = new String[]{groupTitle};
            String sortOrder = null;
            Cursor groupCursor = activity.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

            groupCursor.moveToFirst();
            String groupRawContactId = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups._ID));
            groupCursor.close();
            Cursor rawContacts = activity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
            rawContacts.moveToFirst();
            long rawContactid = rawContacts.getLong(rawContacts.getColumnIndex(ContactsContract.RawContacts._ID));
            rawContacts.close();
            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, rawContactid);
            // The group id is stored as the string read from the groups cursor; the provider
            // accepts it for the GROUP_ROW_ID column.
            values.put(GroupMembership.GROUP_ROW_ID, groupRawContactId);

            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Walks displayNumbers from last to first; each number's type label is found through its
     * position in phoneNumbers. A row whose lookup throws is logged and skipped, and the remaining
     * rows are still added.
     */
    private void addNumberRows() {
        for (int i = displayNumbers.size() - 1; i >= 0; i--) {
            try {
                // indexOf finds the number's position in phoneNumbers, and that position selects
                // the parallel type label.
                addNumberRow(phoneNumberTypes.get(phoneNumbers.indexOf(displayNumbers.get(i))), displayNumbers.get(i));
            } catch (Exception e) {
                Log.d("Exception", " = " + e);
            }
        }

    }

    /**
     * Builds one horizontal row. The left column (weight 0.85) holds the type label, an optional
     * tag and the number text. The right column (weight 1) holds call, message and a third
     * messaging icon, each with weight 1 inside a weight sum of 4. The row and a half-dp divider
     * are appended to addNumbersLayout.
     */
    void addNumberRow(String phoneType, String phoneNumberInner) {

        LinearLayout allDetailLayout = new LinearLayout(getActivity().getBaseContext());
        allDetailLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(22), dpToPx(8), 0, dpToPx(8));
        allDetailLayout.setLayoutParams(params);

        LinearLayout mainLayout = new LinearLayout(getActivity().getBaseContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Against the icon column's weight of 1, the text column gets 0.85 / 1.85, about 46% of
        // the row width.
        mainLayoutParams.weight = (float) 0.85;
        mainLayout.setLayoutParams(mainLayoutParams);

        LinearLayout labelLayout = new LinearLayout(getActivity().getBaseContext());
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        labelLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView phoneTypeText = new TextView(getActivity().getBaseContext());
        LinearLayout.LayoutParams plabelTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        phoneTypeText.setText(phoneType);
        phoneTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.sub_txt_size));
        phoneTypeText.setTextColor(this.themeManager.getColor("detail_text_color", themeResources));
        plabelTextParams.gravity = Gravity.LEFT;
        phoneTypeText.setLayoutParams(plabelTextParams);
        labelLayout.addView(phoneTypeText);


        // Tags the row that matches the number the screen was opened for, using the back-label
        // text. It accepts an exact match, or the row number with "+91" or "0" in front. For
        // example, extraNumber "05551234" matches row "5551234".
        if (extraNumber != null) {

            String strippedpNumber = PhoneNumberUtils.stripSeparators(phoneNumberInner);

            if (extraNumber.equals(phoneNumberInner) || extraNumber.equals("+91" + phoneNumberInner) || extraNumber.equals("0" + phoneNumberInner)) {


                TextView arrowTExt = new TextView(getActivity().getBaseContext());
                LinearLayout.LayoutParams arrowLabelTextParams = new LinearLayout.LayoutParams(
                        dpToPx(45), dpToPx(15));
                arrowLabelTextParams.setMargins(dpToPx(5), 0, 0, 0);
                arrowLabelTextParams.gravity = Gravity.CENTER;
                arrowTExt.setGravity(Gravity.CENTER);
                arrowTExt.setBackgroundColor(this.themeManager.getColor("tag_background_color", themeResources));
                arrowTExt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                arrowTExt.setText(backLabelText.getText());
                arrowTExt.setTextColor(this.themeManager.getColor("tag_text_color", themeResources));
                arrowTExt.setLayoutParams(arrowLabelTextParams);

                labelLayout.addView(arrowTExt);

            } else if (extraNumber.equals(strippedpNumber) || extraNumber.equals("+91" + strippedpNumber) || extraNumber.equals("0" + strippedpNumber)) {


                TextView arrowTExt = new TextView(getActivity().getBaseContext());
                LinearLayout.LayoutParams arrowLabelTextParams = new LinearLayout.LayoutParams(
                        dpToPx(45), dpToPx(15));
                arrowLabelTextParams.setMargins(dpToPx(5), 0, 0, 0);
                arrowLabelTextParams.gravity = Gravity.CENTER;
                arrowTExt.setGravity(Gravity.CENTER);
                arrowTExt.setBackgroundColor(this.themeManager.getColor("tag_background_color", themeResources));
                arrowTExt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                arrowTExt.setText(backLabelText.getText());
                arrowTExt.setTextColor(this.themeManager.getColor("tag_text_color", themeResources));
                arrowTExt.setLayoutParams(arrowLabelTextParams);

                labelLayout.addView(arrowTExt);
            }

        }


        mainLayout.addView(labelLayout);

        TextView phoneNumberText1 = new TextView(getActivity().getBaseContext());
        LinearLayout.LayoutParams pnumberTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        phoneNumberText1.setText(phoneNumberInner);
        phoneNumberText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.num_txt_size));
        phoneNumberText1.setTextColor(this.themeManager.getColor("detail_text_value_color", themeResources));
        pnumberTextParams.gravity = Gravity.LEFT;
        phoneNumberText1.setLayoutParams(pnumberTextParams);
      // Tapping the number text hands the number to DialNumberClickListener, separately from the
      // call icon's listener.
      phoneNumberText1.setOnClickListener(new DialNumberClickListener(this, phoneNumberInner));
        mainLayout.addView(phoneNumberText1);
        allDetailLayout.addView(mainLayout);

        LinearLayout iconLayout = new LinearLayout(getActivity().getBaseContext());
        iconLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayout.setGravity(Gravity.CENTER);
        iconLayoutParams.gravity = Gravity.CENTER;
        iconLayoutParams.setMargins(0, 0, 0, 0);
        iconLayoutParams.weight = 1;
        // Three children of weight 1 with a sum of 4 fill three quarters of the icon column,
        // leaving the last quarter empty.
        iconLayout.setWeightSum(4f);

        iconLayout.setLayoutParams(iconLayoutParams);

        LinearLayout callIconLayout = new LinearLayout(getActivity().getBaseContext());
        LinearLayout.LayoutParams callIconLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        callIconLayout.setGravity(Gravity.CENTER);
        callIconLayoutParams.gravity = Gravity.CENTER;
        callIconLayoutParams.setMargins(0, 0, 0, 0);
        callIconLayoutParams.weight = 1;

        callIconLayout.setLayoutParams(callIconLayoutParams);

        ImageView callIcon = new ImageView(getActivity().getBaseContext());
        callIcon.setBackground(this.themeManager.getDrawable("call_icon",themeResources));

        LinearLayout.LayoutParams photoImageViewParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.call_icon_img_size), getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));
        photoImageViewParams.gravity = Gravity.CENTER;
        callIcon.setLayoutParams(photoImageViewParams);

        callIcon.setOnClickListener(new ContactDetailCallNumberClickListener(this, phoneNumberInner));

        callIconLayout.addView(callIcon);

        LinearLayout messageIconLayout = new LinearLayout(getActivity().getBaseContext());
        LinearLayout.LayoutParams messageIconLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        messageIconLayout.setGravity(Gravity.CENTER);
        messageIconLayoutParams.gravity = Gravity.CENTER;
        messageIconLayoutParams.setMargins(0, 0, 0, 0);
        messageIconLayoutParams.weight = 1;

        messageIconLayout.setLayoutParams(messageIconLayoutParams);

        ImageView messageIcon = new ImageView(getActivity().getBaseContext());
        messageIcon.setBackground(this.themeManager.getDrawable("messege",themeResources));

        LinearLayout.LayoutParams messageImageViewParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.call_icon_img_size), getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));
        messageImageViewParams.gravity = Gravity.CENTER;
        messageIcon.setLayoutParams(messageImageViewParams);

        messageIcon.setOnClickListener(new SendClickListener(this,phoneNumberInner));

        messageIconLayout.addView(messageIcon);

        LinearLayout whatsappIconLayout = new LinearLayout(getActivity().getBaseContext());

        LinearLayout.LayoutParams whatsappIconLayoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        whatsappIconLayout.setGravity(Gravity.CENTER);
        whatsappIconLayoutParams.gravity = Gravity.CENTER;
        whatsappIconLayoutParams.setMargins(0, 0, 0, 0);
        whatsappIconLayoutParams.weight = 1;

        whatsappIconLayout.setLayoutParams(whatsappIconLayoutParams);

        ImageView whatsappIcon = new ImageView(getActivity().getBaseContext());
        whatsappIcon.setBackground(this.themeManager.getDrawable("whatsapp_msg_small",themeResources));

        LinearLayout.LayoutParams whatsappImageViewParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.call_icon_img_size), getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));
        whatsappImageViewParams.setMargins(0, 0, 0, 0);
        whatsappImageViewParams.gravity = Gravity.CENTER;
        whatsappIcon.setLayoutParams(whatsappImageViewParams);

        whatsappIcon.setOnClickListener(new WhatsAppMessageClickListener(this,phoneNumberInner));

        whatsappIconLayout.addView(whatsappIcon);



        iconLayout.addView(callIconLayout);
        iconLayout.addView(messageIconLayout);
        iconLayout.addView(whatsappIconLayout);

        allDetailLayout.addView(iconLayout);



        android.view.View view = new android.view.View(getActivity().getBaseContext());
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx((float) 0.5));
        viewParams.setMargins(dpToPx(22), 0, 0, 0);
        view.setLayoutParams(viewParams);
        view.setBackgroundColor(dividerColor);

        addNumbersLayout.addView(allDetailLayout);
        addNumbersLayout.addView(view);


    }

    /**
     * Does nothing for an empty number. Otherwise it saves the number as "lastdialednumber" and
     * builds an ACTION_CALL intent with a URI-encoded tel: number. SIM preferences then choose
     * between a SIM picker dialog, slot 0 or slot 1, with the slot passed both through
     * SimSlotHelper and through two slot extras.
     */
    final void dialNumber(String phoneNumberInner) {

        if (!phoneNumberInner.equals("")) {
            settingsPreferences = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = settingsPreferences.edit();

            ed.putString("lastdialednumber", phoneNumberInner);
            ed.commit();

            Intent intent2 = new Intent(Intent.ACTION_CALL);

            // Uri.encode escapes characters such as '#' so they survive in the tel: URI.
            intent2.setData(Uri.parse("tel:" + Uri.encode(phoneNumberInner)));
            // The preference defaults are false, so these reads replace the true field defaults on
            // every call.
            useDualSimService = settingsPreferences.getBoolean("offondualsimservice", false);
            alwaysAskSim = settingsPreferences.getBoolean("offonalwaysask", false);
            useSim1 = settingsPreferences.getBoolean("offonsim1", false);
            useSim2 = settingsPreferences.getBoolean("offonsim2", false);
            if (useDualSimService == true) {
                if (alwaysAskSim == true) {
                    final CharSequence[] items = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog)
                    );
                    builder.setTitle("Select SIM");

                    builder.setItems(items, new ContactDetailSimSelectListener(this, intent2));
                    builder.show();

                } else {
                    if (useSim1 == true) {
                        new SimSlotHelper().applySimSlot(intent2, 0);
                        intent2.putExtra("com.android.phone.extra.slot", 0);
                        intent2.putExtra("simSlot", 0);
                        startActivity(intent2);
                    } else {
                        new SimSlotHelper().applySimSlot(intent2, 1);
                        intent2.putExtra("com.android.phone.extra.slot", 1);
                        intent2.putExtra("simSlot", 1);
                        startActivity(intent2);
                    }
                }

            } else {
                // With the dual-SIM service off, slot 0 is always requested.
                intent2.putExtra("com.android.phone.extra.slot", 0);
                intent2.putExtra("simSlot", 0);
                startActivity(intent2);

            }
            // Runs on every non-empty call, including the picker path, where the call itself
            // starts only after a SIM is chosen.
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

    }


    /**
     * Defaults only; dialNumber reloads all four from "settings" before deciding.
     */
    boolean useDualSimService = true;
    boolean alwaysAskSim = true;
    boolean useSim1 = false;
    boolean useSim2 = false;

    /**
     * Keeps the URI unchanged when FavoritesStore.supportsSortKey() is true. Otherwise it resolves
     * it with Contacts.lookupContact, which returns a content URI carrying the contact id, or null
     * when no contact matches. getActivity() must be attached, which holds during onCreate.
     */
    public void setContactUri(Uri uri) {
        if (com.sydetor.fullscreen.dialer.pro.helper.FavoritesStore.supportsSortKey())
            this.contactUri = uri;
        else {
            this.contactUri = Contacts.lookupContact(getActivity().getContentResolver(), uri);
        }

    }

    /**
     * Installs the toolbar as the support action bar and themes the collapsing title and scrim. It
     * then resolves the page background from the theme's "appbackground" entry: a drawable, a
     * colour, or, when getResourceType returns null, the app's own appbackground colour, marked
     * internally by -999.
     */
    @TargetApi(17)
    private void setupToolbar(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle("Contact Name");
        collapsingToolbar.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        collapsingToolbar.setExpandedTitleColor(this.themeManager.getColor("detail_text_color",themeResources ));
        collapsingToolbar.setCollapsedTitleTextColor(this.themeManager.getColor("detail_text_color",themeResources ));
        collapsingToolbar.setBackgroundColor(this.themeManager.getColor("collaps_toolbar_background",themeResources ));
        collapsingToolbar.setContentScrimColor(this.themeManager.getColor("collaps_toolbar_background",themeResources ));

        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);


        backgroundLayout=(LinearLayout)view.findViewById(R.id.contact_detail_backgroung);
        int backgroundcolor = 0;
        Drawable backgoundDrawable = null;
        Boolean isDrawable = this.themeManager.getResourceType("appbackground",themeResources );

        if (isDrawable != null) {
            if (isDrawable) {
                backgoundDrawable = this.themeManager.getDrawable("appbackground",themeResources );
            } else {
                backgroundcolor = this.themeManager.getColor("appbackground",themeResources );
            }
        } else {
            // -999 marks "no theme entry" so the app colour is used below instead of a theme
            // colour.
            backgroundcolor = -999;
        }

        if (backgoundDrawable != null) {


            backgroundLayout.setBackground(backgoundDrawable);
        } else {
            // If the theme reports a drawable entry but getDrawable returns null, backgroundcolor
            // is still 0 and the background becomes transparent.
            if (backgroundcolor != -999) {

                backgroundLayout.setBackgroundColor(backgroundcolor);
            } else {

                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
            }
        }
        appBackgroundDetailLayout=(LinearLayout)view.findViewById(R.id.app_background_detail);
        appBackgroundDetailLayout.setBackgroundColor(this.themeManager.getColor("collaps_toolbar_background",themeResources ));
    }

    /**
     * Converts dp to pixels and rounds to nearest. At density 1.5, 22dp gives (int)(33 + 0.5) = 33
     * and 0.5dp gives (int)(0.75 + 0.5) = 1.
     */
    public int dpToPx(float dp) {
        return (int) (getActivity().getResources().getDisplayMetrics().density * dp + 0.5);

    }

    /**
     * Sends the launcher broadcast that installs a home-screen shortcut opening
     * ContactDetailActivity for contactUri with backlabel "Back". The icon comes from the contact
     * image when it is a BitmapDrawable, otherwise from the theme's shortcut drawable. Only
     * bitmaps wider or taller than 256 pixels are sent as the icon, scaled to 256 by 256.
     */
    final void createHomeShortcut(String name) {

        AddNewContactActivity.getPhotoMaxDimension(getActivity());

        Bitmap icon = null;

        try {
            // The letter avatar from the text-drawable library is not a BitmapDrawable, so the
            // cast throws and the theme drawable is used instead.
            icon = ((BitmapDrawable)((contactImage).getDrawable())).getBitmap();
        } catch (Exception e) {
            BitmapDrawable bitmapDrawable=(BitmapDrawable)this.themeManager.getDrawable("contact_detail_shortcut",themeResources);
            icon=bitmapDrawable.getBitmap();
        }


        Intent shortcutIntent = new Intent(getActivity().getApplicationContext(), ContactDetailActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.setData(contactUri);
        shortcutIntent.putExtra("backlabel", "Back");


        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // A null icon adds no icon extra at all, so the launcher picks its own.
        if (icon != null) {

            if (icon.getWidth() > 256 || icon.getHeight() > 256) {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap bitmap2 = Bitmap.createScaledBitmap(icon, 256, 256, true);
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap2);

            } else {


                // Smaller bitmaps are not sent; the shortcut uses the app's packaged shortcut
                // drawable as its icon resource instead.
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getActivity().getApplicationContext(),R.drawable.contact_detail_shortcut));

            }
        }
        // Uses the launcher's install broadcast action, which needs the matching manifest
        // permission to take effect.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getActivity().getApplicationContext().sendBroadcast(addIntent);
        Toast.makeText(getActivity(), "\"" + name + "\"" + " Shortcut is added to home screen.", Toast.LENGTH_SHORT).show();


    }

    /**
     * Sends the launcher's uninstall broadcast with the same name and target intent that
     * createHomeShortcut used, so a launcher that supports it removes the matching shortcut;
     * unlike creation, it shows no toast.
     */
    final void removeHomeShortcut(String name) {

        Intent shortcutIntent = new Intent(getActivity().getApplicationContext(), ContactDetailActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // Same intent as createHomeShortcut made, so the launcher finds that shortcut.
        shortcutIntent.setData(contactUri);
        shortcutIntent.putExtra("backlabel", "Back");


        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

        addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        getActivity().getApplicationContext().sendBroadcast(addIntent);

    }


    /**
     * With more than one number, all four messaging buttons share one NumberPickerClickListener
     * holding displayNumbers as its choices. With exactly one number, each button gets its own
     * single-number listener. onCreateView calls this only when at least one number exists.
     */
    private void setNumberClickListeners() {
        final CharSequence[] items = displayNumbers.toArray(new CharSequence[displayNumbers.size()]);
        NumberPickerClickListener m=new NumberPickerClickListener(this, items);

        if (phoneNumbers.size() > 1) {

            whatsAppCallButton.setOnClickListener(m);
            skypeMessageButton.setOnClickListener(m);
            hikeButton.setOnClickListener(m);
            viberButton.setOnClickListener(m);



        } else {

            whatsAppCallButton.setOnClickListener(new ContactDetailWhatsAppCallClickListener(this));
            skypeMessageButton.setOnClickListener(new SkypeMessageClickListener(this));
            hikeButton.setOnClickListener(new HikeMessageClickListener(this));
            viberButton.setOnClickListener(new ViberMessageClickListener(this));
        }
    }


}
