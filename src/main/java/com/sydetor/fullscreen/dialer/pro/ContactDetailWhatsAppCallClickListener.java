/*
 * Click handler that passes the fragment's first phone number, along with the current activity, to
 * ActivityHelper.openWhatsappCall; the contact's other numbers are not offered.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Click handler for a WhatsApp call to the contact's first number.
 */
class ContactDetailWhatsAppCallClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ContactDetailWhatsAppCallClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Throws if phoneNumbers is empty.
        new ActivityHelper(this.fragment.getActivity()).openWhatsappCall(this.fragment.phoneNumbers.get(0));
    }
}
