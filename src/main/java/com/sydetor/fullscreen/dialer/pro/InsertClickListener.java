/*
 * Builds one ContentProviderOperation list from AddNewContactActivity's fields and applies it as a
 * single batch to the Contacts provider: first the raw contact row, then data rows that point back
 * to it through back reference 0. Each data row is added only when its text is non-empty after
 * trimming, and the fields of the added section are found by their view tags. The saving flag is
 * set before anything else, and the screen is left through onBackPressed whether or not the batch
 * succeeds.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ContentProviderOperation;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Saves the new contact in one batch (account, name, numbers, email, birthday, company, the added
 * fields, group and photo), then closes the screen.
 */
class InsertClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    InsertClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A second tap while the first save runs or the screen closes must not save it again.
        if (activity.saving) {
            return;
        }
        // Never reset here; leaving the screen afterwards is what ends the guard.
        activity.saving = true;

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        String account = activity.accountSelector.getText().toString();
        // Must stay the first op, because data() back-references index 0 for RAW_CONTACT_ID.
        ContentProviderOperation.Builder rawContact = ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI);
        if (account.equals("Phone")) {
            // Null account type and name store the contact on the device rather than in a sync
            // account.
            rawContact.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        } else {
            // Any other label is taken as the name of a com.google account.
            rawContact.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.google")
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account);
        }
        // The detail screen shows the part after the last "/" of this URI as the ringtone name.
        if (activity.ringtonePath != null) {
            rawContact.withValue(ContactsContract.RawContacts.CUSTOM_RINGTONE,
                    Uri.fromFile(new File(activity.ringtonePath)).toString());
        }
        ops.add(rawContact.build());

        String given = activity.nameEditText.getText().toString().trim();
        String family = activity.lastNameEditText.getText().toString().trim();
        // One name row when either part is present; an empty part is stored as an empty string.
        if (given.length() > 0 || family.length() > 0) {
            ops.add(data(StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.GIVEN_NAME, given)
                    .withValue(StructuredName.FAMILY_NAME, family).build());
        }

        // The main number and every extra number field are all typed mobile; only the fax row gets
        // another type.
        addPhone(ops, activity.numberEditText, Phone.TYPE_MOBILE);
        for (Object field : activity.numberFields) {
            addPhone(ops, (TextView) field, Phone.TYPE_MOBILE);
        }
        // tagged returns null when no fax row was added, and text() turns that into "", so
        // addPhone skips it.
        addPhone(ops, tagged("fax"), Phone.TYPE_FAX_WORK);

        String email = activity.emailEditText.getText().toString().trim();
        if (email.length() > 0) {
            ops.add(data(Email.CONTENT_ITEM_TYPE).withValue(Email.DATA, email)
                    .withValue(Email.TYPE, Email.TYPE_HOME).build());
        }

        // Not trimmed; START_DATE gets the text exactly as dobView shows it.
        String birthday = activity.dobView.getText().toString();
        if (birthday.length() > 0) {
            ops.add(data(Event.CONTENT_ITEM_TYPE).withValue(Event.START_DATE, birthday)
                    .withValue(Event.TYPE, Event.TYPE_BIRTHDAY).build());
        }

        String company = activity.companyEditText.getText().toString().trim();
        String job = text(tagged("job"));
        // A job title alone still creates an organization row, with an empty company.
        if (company.length() > 0 || job.length() > 0) {
            ops.add(data(Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, company)
                    .withValue(Organization.TITLE, job).build());
        }

        String note = text(tagged("note"));
        if (note.length() > 0) {
            ops.add(data(Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, note).build());
        }
        String website = text(tagged("website"));
        if (website.length() > 0) {
            ops.add(data(Website.CONTENT_ITEM_TYPE).withValue(Website.URL, website).build());
        }

        // spinnerGroupId holds the spinner's group _ID, groupValue the group picked in the
        // added group row.
        if (activity.spinnerGroupId != null) {
            ops.add(data(GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, activity.spinnerGroupId).build());
        }
        // The second membership is skipped when there is no group row in the added layout, or when
        // it holds the same group as the spinner, so the contact is not put into one group twice.
        if (activity.groupValue != null && tagged("group") != null
                && !activity.groupValue.equals(activity.spinnerGroupId)) {
            ops.add(data(GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, activity.groupValue).build());
        }

        if (activity.photoBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 JPEG; all the bytes go into the photo row.
            activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            ops.add(data(Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, stream.toByteArray()).build());
        }

        try {
            // The ops run in list order; an exception is only printed, and the screen still
            // closes.
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on success and on failure alike.
        activity.onBackPressed();
    }

    /** A data row of the raw contact inserted first in the same batch. */
    private ContentProviderOperation.Builder data(String mimeType) {
        // The RAW_CONTACT_ID comes from the result of op 0, the raw contact insert.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }

    /**
     * Adds a phone row of the given type when the field's trimmed text is non-empty; a null field
     * adds nothing.
     */
    private void addPhone(ArrayList<ContentProviderOperation> ops, TextView field, int type) {
        String number = text(field);
        if (number.length() > 0) {
            ops.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number)
                    .withValue(Phone.TYPE, type).build());
        }
    }

    private TextView tagged(String tag) {
        // Null when that field was never added to addedLayout.
        return (TextView) activity.addedLayout.findViewWithTag(tag);
    }

    private static String text(TextView view) {
        // Returns "" for a null view, so callers need only test the length.
        return view == null ? "" : view.getText().toString().trim();
    }
}
