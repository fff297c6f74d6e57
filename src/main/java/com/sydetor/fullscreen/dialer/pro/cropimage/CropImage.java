/*
 * Runs once in onCreate with no layout: decodes the file named by "image-path", cuts its centred
 * square, scales it to the outputX and outputY extras, and overwrites the file as JPEG. A decode
 * or write failure ends with RESULT_CANCELED instead.
 */
package com.sydetor.fullscreen.dialer.pro.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * Crops the image at "image-path" to its centre square, scales it to outputX by outputY and
 * writes it back over the same file; the caller decodes that file after RESULT_OK.
 */
public class CropImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Example: a 400 by 300 image gives size 300 and offsets 50 and 0, cutting 50 pixels off
        // each side.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        // A missing outputX or outputY keeps that side at the square's size; the last argument
        // asks for filtered scaling.
        Bitmap cropped = Bitmap.createScaledBitmap(square, intent.getIntExtra("outputX", size),
                intent.getIntExtra("outputY", size), true);
        try {
            FileOutputStream out = new FileOutputStream(path);
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        finish();
    }
}
