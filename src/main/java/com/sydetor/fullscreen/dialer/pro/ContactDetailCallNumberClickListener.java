/*
 * A click on a number row passes that row's number to ContactDetailFragment.dialNumber, which
 * decides how the call is placed.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * The number is fixed when the listener is built, so each number needs its own instance.
 */
class ContactDetailCallNumberClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;
    final String number;

    ContactDetailCallNumberClickListener(ContactDetailFragment fragment, String number) {
        this.fragment = fragment;
        // The number is captured at construction, so a later change to the row's text does not
        // change what is dialed.
        this.number = number;
    }

    // on click of contact call button this method will be called
    @Override
    public void onClick(View v) {
        fragment.dialNumber(number);
    }
}
