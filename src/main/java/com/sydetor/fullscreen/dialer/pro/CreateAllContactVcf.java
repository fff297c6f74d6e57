/*
 * Exports every contact as one vCard file and hands it to a share target. It queries only each
 * contact's lookup key, opens that contact's vCard stream from the contacts provider, and copies
 * it into one output stream that stays open for the whole loop, so the cards end up in a single
 * file in cursor order. On success it shows the path in a toast and starts an ACTION_SEND with the
 * file as the stream. Any exception stops the export at that point and is only logged. The
 * activity finishes either way.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Writes every contact's vCard into one contacts.vcf on external storage and offers to share it.
 */
public class CreateAllContactVcf extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed name at the storage root means each run replaces the file from the previous
        // run.
        File vcfFile = new File(Environment.getExternalStorageDirectory(), "contacts.vcf");
        try {
            // false truncates an earlier export.
            FileOutputStream out = new FileOutputStream(vcfFile, false);
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
            // Each card comes from the provider, as the single-contact share does.
            while (cursor.moveToNext()) {
                // Column 0 is LOOKUP_KEY, the only column projected. Appending it to
                // CONTENT_VCARD_URI addresses that one contact's card.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, cursor.getString(0));
                AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                InputStream in = descriptor.createInputStream();
                // The same out stream is passed on every pass, so each card is written after the
                // previous one rather than into a file of its own.
                AddNewContactActivity.copyStream(in, out);
                in.close();
                descriptor.close();
            }
            cursor.close();
            out.close();
            // Reached only after both the cursor and the file are closed, so the toast never
            // reports a partly written file.
            Toast.makeText(this, "Contacts saved to " + vcfFile.getPath(), Toast.LENGTH_LONG).show();
            Intent shareVcard = new Intent(Intent.ACTION_SEND);
            shareVcard.setType("text/x-vcard");
            shareVcard.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(vcfFile));
            // Started before finish() below, so the share target comes up as this activity closes.
            startActivity(shareVcard);
        } catch (Exception e) {
            // A failure on any one contact's card ends the whole export here. The user sees no
            // toast and no share.
            Log.d("Exception e", " = " + e);
        }
        // Runs after both success and failure. The activity has no screen of its own.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
