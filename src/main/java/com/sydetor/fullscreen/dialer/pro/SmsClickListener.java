/*
 * Like the other action buttons on CalllogDetailActivity, it takes the number from mobileText at
 * tap time and passes it to ActivityHelper.openSms.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Message button: opens the SMS app for the number shown.
 */
class SmsClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    SmsClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ActivityHelper(owner).openSms(owner.mobileText.getText().toString());
    }
}
