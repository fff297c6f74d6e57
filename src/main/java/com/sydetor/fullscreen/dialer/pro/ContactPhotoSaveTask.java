/*
 * Stores a downloaded contact photo off the UI thread. The bitmap is scaled to a square of the
 * size getPhotoSize returns, encoded as PNG, and passed to savePhoto with the contact id looked up
 * from the key.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

class ContactPhotoSaveTask extends AsyncTask<Object, Void, Void> {
    String key;
    Bitmap image;
    final SyncContactPhotos activity;

    public ContactPhotoSaveTask(SyncContactPhotos context, String pKey, Bitmap pImage) {
        this.activity = context;
        this.key = pKey;
        this.image = pImage;
    }

    @Override
    protected Void doInBackground(Object... params) {
        // A failed download leaves nothing to store
        if (this.image == null) {
            return null;
        }
        int dimension = SyncContactPhotos.getPhotoSize(this.activity);
        Bitmap scaled = Bitmap.createScaledBitmap(this.image, dimension, dimension, false);
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        scaled.compress(Bitmap.CompressFormat.PNG, 100, ba);
        byte[] array = ba.toByteArray();
        String idOut = SyncContactPhotos.getContactId(this.activity, this.key);
        // Long.parseLong throws if the looked-up id is not a number.
        this.activity.savePhoto(array, Long.parseLong(idOut));
        return null;
    }
}
