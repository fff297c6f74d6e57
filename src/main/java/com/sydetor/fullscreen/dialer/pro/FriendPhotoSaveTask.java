/*
 * Saves a friend's picture as the contact's photo. In the background it opens the URL, decodes the
 * image, scales it to a square of SyncContactPhotos.getPhotoSize, encodes it as PNG and writes it
 * with SyncContactPhotos.writePhoto for the activity's contactId. The Boolean result is handled on
 * the UI thread: false shows a failure toast and keeps the screen open; true shows a success toast
 * and closes the screen.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one friend's picture and stores it, scaled as ContactPhotoSaveTask does, as the photo
 * of ListOfFacebookFriend's contact; the screen closes once it is stored.
 */
class FriendPhotoSaveTask extends AsyncTask<String, Void, Boolean> {

    final ListOfFacebookFriend activity;

    FriendPhotoSaveTask(ListOfFacebookFriend activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        Bitmap bitmap;
        try {
            // Only the first URL is used, as FriendPhotoClickListener passes exactly one.
            InputStream in = new URL(urls[0]).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // decodeStream returns null when the data is not an image it can decode. That is reported
        // as a failure, not an exception.
        if (bitmap == null) {
            return false;
        }
        int dimension = SyncContactPhotos.getPhotoSize(activity);
        // Width and height are both set to the same size, so the aspect ratio is not kept. A
        // 200x100 picture becomes square and is stretched vertically.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dimension, dimension, false);
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        scaled.compress(Bitmap.CompressFormat.PNG, 100, ba);
        SyncContactPhotos.writePhoto(activity, ba.toByteArray(), Long.parseLong(activity.contactId));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (!saved) {
            Toast.makeText(activity, R.string.friends_photo_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, R.string.friends_photo_saved, Toast.LENGTH_SHORT).show();
        // Closes through the activity's own back handling, so it gets the same exit path as the
        // back button.
        activity.onBackPressed();
    }
}
