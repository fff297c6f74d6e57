/*
 * Opens Viber for the detail screen contact's first phone number, through a new ActivityHelper on
 * the fragment's activity for each tap.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

class ViberMessageClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ViberMessageClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new ActivityHelper(this.fragment.getActivity()).openViber(this.fragment.phoneNumbers.get(0));
    }
}
