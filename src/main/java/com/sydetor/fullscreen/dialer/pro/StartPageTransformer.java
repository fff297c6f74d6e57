/*
 * Picks the ViewPager page animation on every transform call from the activity's transitionStyle:
 * 0 depth, 1 zoom out, 2 cube, 3 fade, and any other value the default. Because the field is read
 * on each call, changing it affects the next transform without resetting the transformer.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.support.v4.view.ViewPager;
import android.view.View;

class StartPageTransformer implements ViewPager.PageTransformer {

    final Starting_Activity activity;

    StartPageTransformer(Starting_Activity activity) {
        this.activity = activity;
    }

    public void transformPage(View view, float position) {
        if (activity.transitionStyle == 0)
            activity.depthPageTransform(view, position);
        else if (activity.transitionStyle == 1)
            activity.zoomOutPageTransform(view, position);
        else if (activity.transitionStyle == 2)
            activity.cubePageTransform(view, position);
        else if (activity.transitionStyle == 3)
            activity.fadePageTransform(view, position);
        else
            activity.defaultPageTransform(view, position);
    }
    
}
