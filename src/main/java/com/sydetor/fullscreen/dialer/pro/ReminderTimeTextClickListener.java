/*
 * Click handler for the reminder time text on the contact detail screen. It clicks
 * reminderButtonText in code, so one handler serves both views.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.view.View;

/**
 * Forwards the click to reminderButtonText so both views trigger the same handler.
 */
class ReminderTimeTextClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ReminderTimeTextClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.reminderButtonText.performClick();
    }
}
