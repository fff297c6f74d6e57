/*
 * Scrolls the static viewPager, with animation, to page 3, resolved by TabPageChangeListener as
 * DialpadFragment.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class TabThreeClickListener implements View.OnClickListener {

    final Starting_Activity activity;

    TabThreeClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Starting_Activity.viewPager.setCurrentItem(3, true);
    }
}
