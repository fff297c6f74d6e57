package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ContactActionHelper;

/**
 * Builds a new ContactActionHelper on every click from the fragment's activity and passes on only
 * the stored number.
 */
class SendClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;
    final String number;

    SendClickListener(ContactDetailFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    // on click hands the number to the contact action helper
    @Override
    public void onClick(View v) {
        new ContactActionHelper(fragment.getActivity()).send(number);
    }
}
