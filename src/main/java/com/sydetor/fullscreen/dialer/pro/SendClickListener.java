package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Builds a new ActivityHelper on every click from the fragment's activity and passes on only
 * the stored number.
 */
class SendClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;
    final String number;

    SendClickListener(ContactDetailFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    // on click opens the SMS composer for the number
    @Override
    public void onClick(View v) {
        new ActivityHelper(fragment.getActivity()).openSms(number);
    }
}
