/*
 * Reads mobileText when tapped rather than when built, so the number passed to a new
 * ActivityHelper is whatever the detail screen shows at that moment.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Skype button: opens Skype for the number shown.
 */
class SkypeClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    SkypeClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ActivityHelper(owner).openSkype(owner.mobileText.getText().toString());
    }
}
