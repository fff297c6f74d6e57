package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Dials the number fixed at construction through the fragment, the same as
 * ContactDetailCallNumberClickListener.
 */
class DialNumberClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;
    final String number;

    DialNumberClickListener(ContactDetailFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    // on click of contact call button this method will be called
    @Override
    public void onClick(View v) {
        fragment.dialNumber(number);
    }
}
