/*
 * Launches the main screen from the launcher intent, lays its window out at 400 by 760 dp, prints
 * every visible text and writes a PNG of the drawn screen. Native graphics mode makes drawing
 * produce real pixels, and the qualifiers fix the screen size the layout sees.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host here (README): registers the stand-in providers, launches the main
 * screen from the launcher intent, prints the texts it shows and writes target/start.png.
 * Not a test; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestProviders.register();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Starting_Activity activity = Robolectric.buildActivity(Starting_Activity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Density is cast to int before multiplying: at 2.0 the width is 800 px, while 1.5
        // truncates to 1 and gives 400.
        int width = 400 * (int) activity.getResources().getDisplayMetrics().density;
        int height = 760 * (int) activity.getResources().getDisplayMetrics().density;
        // Measure and layout with exact sizes must come before drawing and text collection, since
        // both use the laid-out bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen texts:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the whole window into the ARGB bitmap.
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        // Creates target/ if it is missing so the stream can be opened.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The quality of 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order, so texts print in layout order.
     */
    static void collectTexts(View view, StringBuilder texts) {
        // Pages beside the one showing are laid out off screen and have no visible rectangle.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect()))
            return;
        // Empty texts are skipped; a view with text is still searched for children if it is a
        // group.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
