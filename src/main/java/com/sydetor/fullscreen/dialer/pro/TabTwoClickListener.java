package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class TabTwoClickListener implements View.OnClickListener {

    final Starting_Activity activity;

    TabTwoClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Page 2 is resolved as ContactsFragment. True animates the scroll.
        Starting_Activity.viewPager.setCurrentItem(2, true);
    }
}
