/*
 * Passes the current text of owner.mobileText to ActivityHelper.openHike, building a new helper on
 * the detail activity for each tap.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Hike button: opens Hike for the number shown.
 */
class HikeClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    HikeClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The number is read at tap time, so later changes to mobileText are used.
        new ActivityHelper(owner).openHike(owner.mobileText.getText().toString());
    }
}
