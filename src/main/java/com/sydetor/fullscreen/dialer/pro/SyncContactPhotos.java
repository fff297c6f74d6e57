/*
 * Runs the bulk photo sync screen: onCreate reads the name and URL lists, sizes the progress bar
 * and, unless the list is empty, sets the flags and posts the first SyncNextPhotoRunnable on the
 * shared handler. The runnables and dialog listeners read and write the package-private fields
 * directly, so syncIndex, continueSync and syncInProgress are the state they share. The static
 * helpers go from a display name to its first phone number, from that number to a contact _id, and
 * from that _id to the photo row they write.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bulk photo sync: walks the signed-in user's friends that match a contact (extras "friend_names"
 * and "photo_urls", two parallel lists from FacebookLoginClass), one every 1600 ms, and stores each
 * friend's picture as that contact's photo.
 */
public class SyncContactPhotos extends Activity {

    /**
     * Parallel to photoUrls: one index gives a friend's name and that friend's picture URL.
     */
    List<String> contactNames;
    List<String> photoUrls;
    /**
     * Index of the next friend to sync; onCreate starts it at 0.
     */
    int syncIndex;
    boolean continueSync;
    /**
     * Decides what onBackPressed does: the stop question while true, the end dialog when false. It
     * stays false when there is nothing to sync.
     */
    boolean syncInProgress;
    /**
     * Made with the activity on the main thread, so steps run on the UI thread and onDestroy can
     * remove them all at once.
     */
    final Handler handler = new Handler();

    ImageView contactPhotoView;
    TextView nameText;
    TextView detailText;
    TextView percentText;
    TextView statusText;
    ProgressBar progressBar;
    View syncAnimationFront;
    View syncAnimationBack;

    AlertDialog infoDialog;
    boolean infoDialogShown;
    ThemeLoader themeManager;
    Resources themeResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_photos);
        themeManager = new ThemeLoader(this);
        // The app's own Resources, since ThemeLoader has no separate theme package.
        themeResources = themeManager.getPackageResources();

        contactPhotoView = (ImageView) findViewById(R.id.sync_photo);
        nameText = (TextView) findViewById(R.id.sync_name);
        detailText = (TextView) findViewById(R.id.sync_detail);
        percentText = (TextView) findViewById(R.id.sync_percent);
        statusText = (TextView) findViewById(R.id.sync_status);
        progressBar = (ProgressBar) findViewById(R.id.sync_progress);
        syncAnimationFront = findViewById(R.id.sync_ring_front);
        syncAnimationBack = findViewById(R.id.sync_ring_back);
        findViewById(R.id.sync_info).setOnClickListener(new SyncInfoClickListener(this));
        findViewById(R.id.sync_close).setOnClickListener(new CloseSyncClickListener(this));

        // getStringArrayListExtra gives null for a missing extra.
        contactNames = getIntent().getStringArrayListExtra("friend_names");
        photoUrls = getIntent().getStringArrayListExtra("photo_urls");
        // If either extra is missing, both lists are emptied, so after this both are non-null and
        // the empty-list branch below takes over.
        if (contactNames == null || photoUrls == null) {
            contactNames = new ArrayList<String>();
            photoUrls = new ArrayList<String>();
        }
        // The max is the friend count, so the bar can count friends one at a time, e.g. max 12
        // with progress 3 fills a quarter.
        progressBar.setMax(contactNames.size());
        // SyncNextPhotoRunnable and the percent need at least one name
        if (contactNames.isEmpty()) {
            statusText.setText(R.string.sync_no_match);
            showEndDialog();
            // Returns before the flags are set, so syncInProgress stays false and a back press
            // shows the end dialog rather than the stop question.
            return;
        }
        syncIndex = 0;
        continueSync = true;
        syncInProgress = true;
        // Each ring gets its own Animation instance from loadAnimation.
        syncAnimationFront.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sync_rotate));
        syncAnimationBack.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sync_rotate));
        // Posted rather than run directly, so the first step runs after onCreate has returned.
        handler.post(new SyncNextPhotoRunnable(this));
    }

    /**
     * A running sync asks before it stops; once it has ended (ContactPhotoLoadTask calls this after
     * the last photo) the end dialog leads back to the main screen.
     */
    @Override
    public void onBackPressed() {
        if (syncInProgress) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setMessage(R.string.sync_stop_question)
                    .setPositiveButton(R.string.sync_stop, new StopSyncConfirmListener(this))
                    .setNegativeButton(R.string.sync_continue, new DismissListener(this))
                    .show();
            return;
        }
        showEndDialog();
    }

    /** Ends on the main screen so that it loads the new photos; with no match nothing was synced. */
    void showEndDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        // Back cannot dismiss it, so Ok is the only way out.
        builder.setCancelable(false);
        if (contactNames.isEmpty()) {
            builder.setMessage(R.string.sync_no_match).setPositiveButton("Ok", new SyncNoMatchOkListener(this));
        } else {
            builder.setMessage(R.string.sync_done).setPositiveButton("Ok", new SyncDoneOkListener(this));
        }
        builder.show();
    }

    @Override
    protected void onDestroy() {
        continueSync = false;
        // A null token removes every pending callback and message, so no posted step runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Round display form; a failed download (null) stays null. */
    Bitmap formatPhoto(Bitmap photo) {
        if (photo == null) {
            return null;
        }
        return new BitmapRounder().round(photo);
    }

    /** The first phone number of the contact shown under this name, or null when none matches. */
    static String getContactKey(String name, Context context) {
        // Exact match on the display name. With several numbers, the row the provider returns
        // first wins, because no sort order is given.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                Phone.DISPLAY_NAME + "=?", new String[]{name}, null);
        String key = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                key = cursor.getString(0);
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return key;
    }

    /** Decimal _id of the contact with this number (the key of getContactKey), or null. */
    static String getContactId(Context context, String key) {
        // Uri.encode keeps characters such as + or # in the number from breaking the path segment.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(key));
        Cursor cursor = context.getContentResolver().query(uri, new String[]{PhoneLookup._ID}, null, null, null);
        String id = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = "" + cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    static int getPhotoSize(Context context) {
        // Uses the same size limit as AddNewContactActivity.
        return AddNewContactActivity.getPhotoMaxDimension(context);
    }

    void savePhoto(byte[] png, long contactId) {
        // Instance shortcut to the static writer, with the activity as context.
        writePhoto(this, png, contactId);
    }

    /**
     * Replaces the photo of the contact's first raw contact, or adds one as its super-primary
     * photo. Also used by ListOfFacebookFriend.
     */
    static void writePhoto(Context context, byte[] png, long contactId) {
        // Only the first raw contact returned is used. No sort order is given, so with several
        // linked raw contacts the provider decides which one gets the photo.
        Cursor rawContacts = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?",
                new String[]{String.valueOf(contactId)}, null);
        // A null cursor or a contact with no raw contacts writes nothing and reports nothing.
        if (rawContacts == null) {
            return;
        }
        if (!rawContacts.moveToFirst()) {
            rawContacts.close();
            return;
        }
        long rawContactId = rawContacts.getLong(0);
        rawContacts.close();
        String where = ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";
        String[] args = new String[]{String.valueOf(rawContactId), Photo.CONTENT_ITEM_TYPE};
        ContentValues values = new ContentValues();
        values.put(Photo.PHOTO, png);
        // Sets PHOTO on every photo row of that raw contact; a count above 0 means a row existed
        // and was replaced.
        if (context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, where, args) > 0) {
            return;
        }
        // No photo row yet: the same values plus owner and MIME type become a new Data row.
        // IS_SUPER_PRIMARY 1 makes it the primary photo across the whole contact.
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
