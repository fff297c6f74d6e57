/*
 * Reads mobileText when clicked and leaves all the work to the activity's sendWhatsAppMessage; it
 * keeps no state of its own besides the owner.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * WhatsApp button: opens a chat with the number shown, or the store when WhatsApp is missing.
 */
class WhatsAppClickListener implements View.OnClickListener {
    final CalllogDetailActivity owner;

    WhatsAppClickListener(CalllogDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendWhatsAppMessage(owner.mobileText.getText().toString());
    }
}
