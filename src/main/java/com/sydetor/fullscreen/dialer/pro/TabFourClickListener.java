/*
 * Scrolls the static viewPager, with animation, to page 4, which TabPageChangeListener resolves as
 * SettingsFragment.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class TabFourClickListener implements View.OnClickListener {

    final Starting_Activity activity;

    TabFourClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Starting_Activity.viewPager.setCurrentItem(4, true);
    }
}
