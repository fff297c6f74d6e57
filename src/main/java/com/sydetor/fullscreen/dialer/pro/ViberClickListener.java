/*
 * Reads the number from mobileText when clicked, so it follows any later change to that text, and
 * hands it to a new ActivityHelper.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Viber button: opens Viber for the number shown.
 */
class ViberClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    ViberClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ActivityHelper(owner).openViber(owner.mobileText.getText().toString());
    }
}
