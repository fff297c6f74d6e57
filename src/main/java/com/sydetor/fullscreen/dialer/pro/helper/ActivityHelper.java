/*
 * Each open method first calls isInstalled, which shows a toast and opens the store page when the
 * package is missing, then builds an intent bound to that package and hands it to start, which
 * turns a missing handler into a toast instead of a crash. openWhatsappCall looks the number up in
 * the contacts provider to find WhatsApp's call row and falls back to openWhatsapp when there is
 * none. openSms sets no package and makes no install check.
 */
package com.sydetor.fullscreen.dialer.pro.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

/**
 * Opens a messaging or calling app for a number: the app itself when it is installed, otherwise
 * a toast and the app's store page.
 */
public class ActivityHelper {
    /**
     * Package names used both to bind the intents and to build the store link.
     */
    static final String WHATSAPP = "com.whatsapp";
    static final String HIKE = "com.bsb.hike";
    static final String VIBER = "com.viber.voip";
    static final String SKYPE = "com.skype.raider";
    // The Data row WhatsApp adds to each contact it can call.
    static final String WHATSAPP_CALL_MIMETYPE = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";

    final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * WhatsApp chat with the number.
     */
    public void openWhatsapp(String number) {
        if (isInstalled(WHATSAPP, "WhatsApp")) {
            // WhatsApp wants the number without the national trunk prefix.
            if (number.startsWith("0")) {
                number = number.substring(1);
            }
            // smsto: with setPackage sends the chat intent to that app instead of the default
            // messaging one.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            intent.setPackage(WHATSAPP);
            start(intent);
        }
    }

    /**
     * WhatsApp voice call to the contact holding the number; a chat when WhatsApp has no call
     * entry for it.
     */
    public void openWhatsappCall(String number) {
        if (!isInstalled(WHATSAPP, "WhatsApp")) {
            return;
        }
        // -1 means no call row was found and sends the request to the chat fallback.
        long dataId = -1;
        // Only the first contact matching the number is used.
        Cursor contact = activity.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
        if (contact != null) {
            if (contact.moveToFirst()) {
                // Asks for that contact's Data row with WhatsApp's call MIME type; its row id is
                // what the view intent opens.
                Cursor call = activity.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.Data._ID },
                        ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[] { contact.getString(0), WHATSAPP_CALL_MIMETYPE }, null);
                if (call != null) {
                    if (call.moveToFirst()) {
                        dataId = call.getLong(0);
                    }
                    call.close();
                }
            }
            contact.close();
        }
        if (dataId == -1) {
            // openWhatsapp repeats the install check, which passes here, and strips a leading
            // zero, whereas this lookup used the number as given.
            openWhatsapp(number);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data and type are set in one call because setData alone clears the type and setType
        // alone clears the data.
        intent.setDataAndType(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId),
                WHATSAPP_CALL_MIMETYPE);
        intent.setPackage(WHATSAPP);
        start(intent);
    }

    /**
     * Hike chat with the number.
     */
    public void openHike(String number) {
        if (isInstalled(HIKE, "Hike")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            intent.setPackage(HIKE);
            start(intent);
        }
    }

    /**
     * Viber chat with the number.
     */
    public void openViber(String number) {
        if (isInstalled(VIBER, "Viber")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            intent.setPackage(VIBER);
            start(intent);
        }
    }

    /**
     * Skype chat with the number, through Skype's own URI scheme.
     */
    public void openSkype(String number) {
        if (isInstalled(SKYPE, "Skype")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + number + "?chat"));
            intent.setPackage(SKYPE);
            start(intent);
        }
    }

    /**
     * New SMS to the number in the default messaging app.
     */
    public void openSms(String number) {
        // No package is set, so the system resolves which messaging app handles it.
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    /**
     * When the package is missing, says so and opens its store page.
     */
    boolean isInstalled(String packageName, String appName) {
        // Only whether the lookup throws matters; the returned package info is not kept.
        try {
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, appName + " not Installed", Toast.LENGTH_SHORT).show();
            // Goes through start, so a device without a store app gets the "No app found" toast
            // after the first one.
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return false;
        }
    }

    void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app (or no store) handles it on this device.
            Toast.makeText(activity, "No app found", Toast.LENGTH_SHORT).show();
        }
    }
}
