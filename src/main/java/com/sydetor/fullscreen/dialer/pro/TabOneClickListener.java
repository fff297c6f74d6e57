package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class TabOneClickListener implements View.OnClickListener {

    final Starting_Activity activity;

    TabOneClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Page 1 holds RecentsFragment. True animates the scroll instead of jumping.
        Starting_Activity.viewPager.setCurrentItem(1, true);
    }
}
