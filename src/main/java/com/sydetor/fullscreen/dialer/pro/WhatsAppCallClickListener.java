/*
 * Reads the number from mobileText when clicked and passes it to ActivityHelper.openWhatsappCall,
 * through a new helper built for each click with the detail activity.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * WhatsApp call button: calls the number shown through WhatsApp.
 */
class WhatsAppCallClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    WhatsAppCallClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ActivityHelper(owner).openWhatsappCall(owner.mobileText.getText().toString());
    }
}
