/*
 * Shares the contact on the detail screen through an ACTION_SEND intent as a .vcf file named after
 * its title. Below API 24 the file holds the contacts provider's own vCard for the contact and is
 * saved in the external storage root. From API 24 on it is a vCard 3.0 built from the fragment's
 * title, company, numbers, address and email, saved in the app's external files directory. Any
 * failure is logged and no share is started.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;

class ExportVcardClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ExportVcardClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Below API 24 the provider's vCard is copied; otherwise a vCard is written by hand
        if (Build.VERSION.SDK_INT < 24) {
            String contact_vcf = this.fragment.collapsingToolbar.getTitle() + ".vcf";
            // The contact URI's row supplies the lookup key that CONTENT_VCARD_URI needs.
            Cursor cursor = this.fragment.getActivity().getContentResolver().query(this.fragment.contactUri, null, null, null, null);
            cursor.moveToFirst();
            String lookupkey = cursor.getString(cursor.getColumnIndex("lookup"));
            cursor.close();
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupkey);
            try {
                AssetFileDescriptor descriptor = this.fragment.getActivity().getContentResolver().openAssetFileDescriptor(uri, "r");
                FileInputStream fis = descriptor.createInputStream();
                // The provider streams the vCard, so its length may be unknown (-1) and a read may
                // return less than asked: the stream is read to its end.
                ByteArrayOutputStream vcard = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = fis.read(buffer)) != -1; )
                    vcard.write(buffer, 0, n);
                fis.close();
                descriptor.close();
                String vcardString = vcard.toString();
                String filename = Environment.getExternalStorageDirectory().toString() + File.separator + contact_vcf;
                // Opening with append set to false replaces any earlier export with the same name.
                FileOutputStream outputStream = new FileOutputStream(filename, false);
                outputStream.write(vcardString.toString().getBytes());
                outputStream.close();
                Intent intent_vcf = new Intent("android.intent.action.SEND");
                intent_vcf.setType("text/x-vcard");
                intent_vcf.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + new File(filename).getAbsolutePath()));
                this.fragment.getActivity().startActivity(intent_vcf);
                return;
            } catch (Exception e) {
                Log.d("Exception e", " = " + e);
                return;
            }
        }
        try {
            String str;
            // A null company or address becomes empty, so those vCard lines do not contain the
            // text "null".
            this.fragment.companyName = this.fragment.companyName != null ? this.fragment.companyName : "";
            this.fragment.postalAddress = this.fragment.postalAddress != null ? this.fragment.postalAddress : "";
            // The "Not Set" placeholder the detail screen shows becomes an empty EMAIL value.
            if (this.fragment.emailText.getText().toString().equalsIgnoreCase("Not set")) {
                str = "";
            } else {
                str = this.fragment.emailText.getText().toString();
            }
            String userEmail = str;
            // App-specific external files directory; the file is named after the title, as on the
            // older path.
            File vcfFile = new File(this.fragment.getActivity().getExternalFilesDir(null), this.fragment.collapsingToolbar.getTitle() + ".vcf");
            // FileWriter truncates an existing file, so a repeat export overwrites it; each line
            // ends in CRLF, as vCard requires.
            FileWriter fileWriter = new FileWriter(vcfFile);
            fileWriter.write("BEGIN:VCARD\r\n");
            fileWriter.write("VERSION:3.0\r\n");
            // The whole title goes in the given-name part of N with an empty family name; for
            // example, "Anna Smith" gives N:;Anna Smith.
            fileWriter.write("N:;" + this.fragment.collapsingToolbar.getTitle() + "\r\n");
            fileWriter.write("FN:" + this.fragment.collapsingToolbar.getTitle() + " \r\n");
            fileWriter.write("ORG:" + this.fragment.companyName + "\r\n");
            fileWriter.write("TITLE:\r\n");
            // One TEL line per number; a contact with none gets no TEL line.
            for (String number : this.fragment.phoneNumbers) {
                fileWriter.write("TEL;TYPE=VOICE:" + number + "\r\n");
            }
            // The address fills the street part of ADR, the third of its seven semicolon-separated
            // parts.
            fileWriter.write("ADR;TYPE=WORK:;;" + this.fragment.postalAddress + ";;;;\r\n");
            fileWriter.write("EMAIL;TYPE=PREF,INTERNET:" + userEmail + "\r\n");
            fileWriter.write("END:VCARD\r\n");
            fileWriter.close();
            Intent shareVcard = new Intent("android.intent.action.SEND");
            shareVcard.setType("text/x-vcard");
            shareVcard.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + vcfFile));
            this.fragment.getActivity().startActivity(shareVcard);
        } catch (Exception e2) {
            Log.d("Exception e", " = " + e2);
        }
    }
}
