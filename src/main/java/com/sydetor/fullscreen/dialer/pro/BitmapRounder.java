/*
 * Crops and masks a bitmap in one draw. The source becomes a clamped shader, shifted so its centre
 * square lands on the output, and a filled anti-aliased circle paints only the round part.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Turns a contact photo into a round one: the centre square of the input, clipped to a circle,
 * transparent outside.
 */
public class BitmapRounder {

    public Bitmap round(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // This shifts by half the excess on the longer side. For example, a 200x300 source gives
        // size 200 and a translation of (0, -50), so source rows 50 to 249 fill the square.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
