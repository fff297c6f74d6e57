/*
 * Used by the contact detail fragment for one number. It keeps the fragment rather than its
 * activity and looks the activity up only when clicked, so the listener holds no activity between
 * clicks.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

import com.sydetor.fullscreen.dialer.pro.helper.ActivityHelper;

/**
 * Click handler that passes one fixed number, captured at construction, to
 * ActivityHelper.openWhatsapp.
 */
class WhatsAppMessageClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String number;

    WhatsAppMessageClickListener(ContactDetailFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        // A new helper is built on every click, so it always uses the fragment's current activity.
        new ActivityHelper(this.fragment.getActivity()).openWhatsapp(this.number);
    }
}
