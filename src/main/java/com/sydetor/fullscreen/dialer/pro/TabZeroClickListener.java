package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class TabZeroClickListener implements View.OnClickListener {

    final Starting_Activity activity;

    TabZeroClickListener(Starting_Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Page 0 holds FavoritesFragment. viewPager is static, so no activity instance is needed for
        // this call.
        Starting_Activity.viewPager.setCurrentItem(0, true);
    }
}
