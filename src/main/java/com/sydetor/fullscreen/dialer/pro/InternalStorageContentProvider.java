/*
 * Minimal provider whose only real operation is openFile: every URI it receives opens the same
 * temp_photo.jpg in the app's private files dir for reading and writing, creating it if needed.
 * query and insert return null, delete and update report 0 rows, and getType always answers
 * image/jpeg.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the camera app the file temp_photo.jpg in the app's files dir to write the photo into,
 * when there is no external storage to put it on.
 */
public class InternalStorageContentProvider extends ContentProvider {
    /**
     * The path part of any URI is ignored by openFile, so this base URI and any child of it open
     * the same file.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.sydetor.fullscreen.dialer.pro.photo/");

    @Override
    public boolean onCreate() {
        // Nothing to set up; true reports a successful load.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The same file AddNewContactActivity crops when external storage is not mounted.
        File file = new File(getContext().getFilesDir(), "temp_photo.jpg");
        // mode is ignored; the file is always opened read-write, so the camera app can write
        // through the descriptor.
        return ParcelFileDescriptor.open(file,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // There are no rows to offer, so callers get null instead of a cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
