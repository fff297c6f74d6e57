/*
 * Adapts the call-log cursor for the recents list. newView inflates a row and caches its views in
 * a CallLogViewHolder. bindView fills in the name, number, time, type icon and themed letter
 * avatar. It gives each control a fresh listener that holds this adapter, the shared cursor and
 * the holder. Those listeners rely on the helpers here: contact lookup, photo loading, app icons
 * and launches, SIM-aware dialling and popup cleanup. The popup fields are shared state, filled in
 * while a popup is open and cleared by resetPopupState.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Rows of the call log on the recents page. Each row calls back, texts, opens the call detail,
 * deletes the number's entries, and on long press shows the quick-action popup.
 */
class CallLogAdapter extends CursorAdapter {
    /**
     * The host activity supplies the content resolver and the theme, and is the context for SIM
     * dialling and for launched apps.
     */
    Activity activity;
    LayoutInflater inflater;
    /**
     * Quick-action popup state is held once on the adapter and shared by the row listeners, not
     * kept per row.
     */
    PopupWindow popupWindow;
    ImageView firstAppIcon;
    ImageView secondAppIcon;
    ImageView thirdAppIcon;
    ImageView fourthAppIcon;
    ImageView fifthAppIcon;
    ImageView sixthAppIcon;
    ImageView callIcon;
    LinearLayout callLogOption;
    ThemeLoader themeManager;
    Resources themeResources;
    Drawable backgroundDrawable;
    // -999 marks that the theme supplies no popup background colour
    int backgroundColor = -999;
    /**
     * These are the "settings" preferences, the same file BlockContactClickListener writes blocked
     * numbers to.
     */
    SharedPreferences prefs;
    boolean busy;
    // null lists the whole log; DeleteCallLogTask requeries with the same selection
    String selection;
    /**
     * Sorts newest first by the call log's date column.
     */
    String sortOrder = "date DESC";

    CallLogAdapter(Activity activity, Cursor cursor) {
        super(activity, cursor, 0);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.themeManager = new ThemeLoader(activity);
        this.themeResources = themeManager.getPackageResources();
        this.prefs = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Looking the views up once per inflated row and keeping them in the tag spares bindView
        // repeated findViewById calls when rows are recycled.
        View view = inflater.inflate(R.layout.calllog_row, parent, false);
        CallLogViewHolder holder = new CallLogViewHolder();
        holder.nameText = (TextView) view.findViewById(R.id.calllog_name);
        holder.numberText = (TextView) view.findViewById(R.id.calllog_number);
        holder.timeText = (TextView) view.findViewById(R.id.calllog_time);
        holder.photo = (ImageView) view.findViewById(R.id.calllog_photo);
        holder.callLayout = (LinearLayout) view.findViewById(R.id.calllog_call);
        holder.messageLayout = (LinearLayout) view.findViewById(R.id.calllog_message);
        holder.detailLayout = (LinearLayout) view.findViewById(R.id.calllog_detail);
        holder.deleteLayout = (LinearLayout) view.findViewById(R.id.calllog_delete);
        holder.divider = view.findViewById(R.id.calllog_divider);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.calllog_item);
        holder.typeIcon = (ImageView) view.findViewById(R.id.calllog_type);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CallLogViewHolder holder = (CallLogViewHolder) view.getTag();
        String number = cursor.getString(cursor.getColumnIndex("number"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        // An unsaved number has a null name, so the number doubles as the title.
        holder.nameText.setText(name != null ? name : number);
        holder.numberText.setText(number);
        // Shows the day, short month and 12-hour time with AM/PM, without the year that the
        // history screen adds.
        holder.timeText.setText(new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(new Date(cursor.getLong(cursor.getColumnIndex("date")))));
        holder.typeIcon.setImageResource(type == CallLog.Calls.OUTGOING_TYPE ? android.R.drawable.sym_call_outgoing
                : type == CallLog.Calls.MISSED_TYPE ? android.R.drawable.sym_call_missed : android.R.drawable.sym_call_incoming);
        // The avatar letter comes from the name, and a missing or empty name shows "U".
        // toUpperCase makes a name starting with "m" show "M".
        String letter = name != null && name.length() > 0 ? name.substring(0, 1) : "U";
        holder.photo.setImageDrawable(TextDrawable.builder().beginConfig().textColor(themeManager.getColor("text_drawable_text", themeResources)).toUpperCase().endConfig()
                .buildRound(letter, themeManager.getColor("text_drawable_background", themeResources)));
        holder.divider.setBackgroundColor(themeManager.getColor("divider_color", themeResources));

        // The listeners move the shared cursor to this position before reading it.
        holder.itemLayout.setTag(Integer.valueOf(cursor.getPosition()));
        // Fresh listeners on every bind capture the current holder, so a recycled view never keeps
        // a listener from its previous row.
        holder.itemLayout.setOnLongClickListener(new ContactPopupListener(this, cursor, holder));
        holder.callLayout.setOnClickListener(new RowCallClickListener(this, cursor, holder));
        holder.messageLayout.setOnClickListener(new RowSmsClickListener(this, cursor, holder));
        holder.detailLayout.setOnClickListener(new RowDetailClickListener(this, cursor, holder));
        holder.deleteLayout.setOnClickListener(new DeleteCallLogClickListener(this, cursor, holder, context));
        // DeleteCallLogTask leaves the delete control GONE, and recycled rows must show it again.
        holder.deleteLayout.setVisibility(View.VISIBLE);
        // Only a number with no saved name offers to be added to the contacts.
        if (name == null) {
            holder.photo.setOnClickListener(new RowAddContactClickListener(this, cursor, holder));
        }
        else {
            // A recycled view may still carry the add-contact listener of an unnamed row, so it is
            // cleared and the photo made unclickable.
            holder.photo.setOnClickListener(null);
            holder.photo.setClickable(false);
        }
    }

    /** Returns the contacts' display name for the number, or null when no contact has it. */
    static String lookupContactName(CallLogAdapter adapter, Context context, String number) {
        String name = null;
        // The number is URI-encoded because it becomes a path segment of the filter URI; unencoded
        // characters such as # would change the URI.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            // Only the first match is read, and an empty result leaves name null.
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Loads the contact's photo unrounded, since the popup rounds it. Throws when the contact has
     * no photo, so the caller falls back to a letter avatar.
     */
    static Bitmap loadContactPhoto(CallLogAdapter adapter, long contactId) throws FileNotFoundException {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(adapter.activity.getContentResolver(), contactUri);
        // openContactPhotoInputStream returns null when the contact has no photo, and raising an
        // exception gives callers a single failure path.
        if (stream == null) {
            throw new FileNotFoundException("no photo for contact " + contactId);
        }
        // decodeStream returns null for data it cannot decode, which is treated like a missing
        // photo.
        Bitmap photo = BitmapFactory.decodeStream(stream);
        if (photo == null) {
            throw new FileNotFoundException("unreadable photo for contact " + contactId);
        }
        return photo;
    }

    /**
     * Returns the id of the contact with this number, the last one when several match. With no
     * match it is a random id, for which loadContactPhoto finds no photo.
     */
    String getContactId(String number) {
        String contactId = "" + new Random().nextInt();
        Cursor cursor = activity.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID }, null, null, null);
        if (cursor != null) {
            // Each row overwrites contactId, so the last match wins. For example, if rows for ids
            // 12 and 40 come back in that order, the result is "40".
            while (cursor.moveToNext()) {
                contactId = "" + cursor.getLong(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
            }
            cursor.close();
        }
        return contactId;
    }

    /** Shows the theme icon for a speed-dial app name; "null" and unknown names leave the slot empty. */
    void setAppIcon(String appName, ImageView imageView) {
        // A switch on a String compares with equals, so a null appName throws
        // NullPointerException; an empty slot must be the text "null".
        switch (appName) {
            case "Whatsapp":
                imageView.setImageDrawable(themeManager.getDrawable("whatsapp_speeddial", themeResources));
                break;
            case "Hike":
                imageView.setImageDrawable(themeManager.getDrawable("hike_speeddial", themeResources));
                break;
            case "SMS":
                imageView.setImageDrawable(themeManager.getDrawable("msg_speeddial", themeResources));
                break;
            case "Whatsapp Call":
                imageView.setImageDrawable(themeManager.getDrawable("whatsapp_call_icon", themeResources));
                break;
            case "Viber":
                imageView.setImageDrawable(themeManager.getDrawable("viber_icon_png", themeResources));
                break;
            case "Skype":
                imageView.setImageDrawable(themeManager.getDrawable("skype_icon_png", themeResources));
                break;
            // An unmatched name leaves the view's existing drawable in place.
            default:
                break;
        }
    }

    /** Opens the app a popup slot is tagged with; "null" marks an empty slot and does nothing. */
    static void openApp(CallLogAdapter adapter, String appName, String number) {
        // Each case builds a new ActivityHelper around the host activity. These names must match
        // the ones setAppIcon shows, so an icon on screen opens its own app.
        switch (appName) {
            case "Whatsapp":
                new ActivityHelper(adapter.activity).openWhatsapp(number);
                break;
            case "Hike":
                new ActivityHelper(adapter.activity).openHike(number);
                break;
            case "SMS":
                new ActivityHelper(adapter.activity).openSms(number);
                break;
            case "Whatsapp Call":
                new ActivityHelper(adapter.activity).openWhatsappCall(number);
                break;
            case "Viber":
                new ActivityHelper(adapter.activity).openViber(number);
                break;
            case "Skype":
                new ActivityHelper(adapter.activity).openSkype(number);
                break;
            default:
                break;
        }
    }

    /** Calls the number back under the SIM rules; "always ask" picks through RecentsSimSlotListener. */
    void dialNumber(String number) {
        Intent callIntent = SimSlotHelper.callIntent(number);
        // RecentsSimSlotListener receives this adapter and the prepared intent, so a SIM picked
        // later still places this same call.
        new SimSlotHelper().dial(activity, number, callIntent, new RecentsSimSlotListener(this, callIntent));
    }

    /**
     * Forgets what the last popup set up. popupWindow stays, because PopupDismissListener
     * dismisses it right after this.
     */
    void resetPopupState() {
        firstAppIcon = null;
        secondAppIcon = null;
        thirdAppIcon = null;
        fourthAppIcon = null;
        fifthAppIcon = null;
        sixthAppIcon = null;
        callIcon = null;
        callLogOption = null;
        backgroundDrawable = null;
        // Back to -999, so the next popup starts with no theme colour until it reads one.
        backgroundColor = -999;
    }

    /** Display label of a CallLog.Calls type, as the detail, history, report and CSV show it. */
    static String callTypeLabel(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "Incoming";
            case CallLog.Calls.OUTGOING_TYPE:
                return "Outgoing";
            case CallLog.Calls.MISSED_TYPE:
                return "Missed";
            // Rejected, blocked, voicemail and any other code all read "Other".
            default:
                return "Other";
        }
    }

    /** A call duration in seconds as h:mm:ss. */
    static String formatDuration(long seconds) {
        // Hours are not capped, while minutes and seconds wrap at 60: 3725 seconds gives 1:02:05,
        // and 59 gives 0:00:59. Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
