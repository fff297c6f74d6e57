/*
 * Lists every contact by display name and, on a tap, broadcasts the launcher's install-shortcut
 * intent whose target is ContactDetailActivity with the contact's lookup URI. The cursor field is
 * opened in onCreate, read by position in onItemClick and closed in onDestroy, so it must live as
 * long as the activity. The shortcut icon is the contact's photo when one larger than 256 px
 * exists, otherwise a packaged drawable. After the broadcast a toast names the contact and the
 * screen closes with the slide-out animation.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;

/**
 * Lists the contacts; the one tapped gets a home screen shortcut that opens its detail screen.
 */
public class Icon_Create extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Columns in projection order: 0 _ID, 1 LOOKUP_KEY, 2 DISPLAY_NAME; onItemClick reads them by
     * these indices.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newcontact_pick_screen);
        ThemeLoader themeManager = new ThemeLoader(this);
        ((TextView) findViewById(R.id.newcontact_pick_title)).setText(
                themeManager.getString("homescreen_shortcut_text", themeManager.getPackageResources()));

        // Sorted by DISPLAY_NAME; the adapter shows the rows in this order, so a list position is
        // also a cursor position.
        cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                ContactsContract.Contacts.DISPLAY_NAME);
        ListView list = (ListView) findViewById(R.id.newcontact_pick_list);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, new int[]{android.R.id.text1}, 0));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cursor.moveToPosition(position);
        // A lookup URI carries both the row id and the lookup key, so the shortcut can still find
        // the contact if its row id changes.
        Uri contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
        String name = cursor.getString(2);

        // The same launch intent as the detail screen's own "add to home screen".
        Intent shortcutIntent = new Intent(getApplicationContext(), ContactDetailActivity.class);
        // ACTION_MAIN with data set lets the launcher start the detail screen with the contact URI
        // in getData().
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.setData(contactUri);
        shortcutIntent.putExtra("backlabel", "Back");

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Bitmap icon = null;
        // Any read or decode error leaves icon null, which leads to the packaged icon below.
        try {
            // The true flag asks for the high-resolution photo when one exists; a contact without
            // a photo gives null.
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0)), true);
            if (in != null) {
                icon = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
        }
        // As on the detail screen, only a photo larger than 256 px is sent (scaled to 256 x 256);
        // otherwise the packaged shortcut icon is used.
        if (icon != null && (icon.getWidth() > 256 || icon.getHeight() > 256)) {
            // Example: a 720 x 720 photo becomes 256 x 256; the aspect ratio is not kept, so a 720
            // x 480 photo also ends up 256 x 256.
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createScaledBitmap(icon, 256, 256, true));
        } else {
            // Taken when there is no photo or it is 256 x 256 or smaller in both sides.
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.contact_detail_shortcut));
        }
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Sent from the application context, so it does not depend on this activity once it
        // finishes.
        getApplicationContext().sendBroadcast(addIntent);
        Toast.makeText(this, "\"" + name + "\"" + " Shortcut is added to home screen.", Toast.LENGTH_SHORT).show();
        finish();
        // Must follow finish to animate this exit.
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cursor is always set in onCreate, so no null check is needed here.
        cursor.close();
    }
}
