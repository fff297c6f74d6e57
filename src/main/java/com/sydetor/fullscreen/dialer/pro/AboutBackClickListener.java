/*
 * Closes the About activity on a click, then sets the hold and myslideoutright animations, which
 * overridePendingTransition needs right after finish.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
    final About activity;

    AboutBackClickListener(About about) {
        this.activity = about;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
