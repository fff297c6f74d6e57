/*
 * Downloads one contact's photo on a background thread. Back on the UI thread, it hands the bitmap
 * to ContactPhotoSaveTask, shows it, and updates the name, detail, percent and progress views.
 * position is the one-based count of contacts handled so far. When it reaches the list size, the
 * status reads Completed, both sync animations are cleared, syncInProgress is set false and the
 * screen is closed through onBackPressed.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class ContactPhotoLoadTask extends AsyncTask<String, Void, Bitmap> {
    String name;
    String key;
    ImageView imageView;
    int position;
    final SyncContactPhotos activity;

    @Override
    protected Bitmap doInBackground(String... urls) {
        return downloadBitmap(urls);
    }

    protected Bitmap downloadBitmap(String... urls) {
        Bitmap bitmap;
        // Only the first URL is used. Any exception, such as a malformed URL or a network error,
        // is printed and turns into a null bitmap instead of propagating.
        String address = urls[0];
        try {
            URL url = new URL(address);
            InputStream in = url.openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showResult(result);
    }

    public ContactPhotoLoadTask(SyncContactPhotos activity, ImageView image, String name, String key, int pos) {
        this.activity = activity;
        this.imageView = image;
        this.name = name;
        this.key = key;
        this.position = pos;
    }

    protected void showResult(Bitmap result) {
        // A null result is still passed on; the save task returns early for it.
        new ContactPhotoSaveTask(this.activity, this.key, result).execute();
        this.imageView.setImageBitmap(this.activity.formatPhoto(result));
        this.activity.nameText.setVisibility(View.VISIBLE);
        this.activity.detailText.setVisibility(View.VISIBLE);
        this.activity.nameText.setText(this.name);
        this.activity.detailText.setText(this.key);
        // Integer percent done. For example, position 3 of 8 contacts gives 300 / 8 = 37.
        int percentComp = (this.position * 100) / this.activity.contactNames.size();
        this.activity.percentText.setText("" + percentComp + "%");
        this.activity.progressBar.setProgress(this.position);
        // Because position is one-based, the last contact makes this true.
        if (this.position >= this.activity.contactNames.size()) {
            this.activity.statusText.setText("Completed");
            this.activity.syncAnimationFront.setAnimation(null);
            this.activity.syncAnimationBack.setAnimation(null);
            this.activity.syncInProgress = false;
            this.activity.onBackPressed();
        }
    }
}
