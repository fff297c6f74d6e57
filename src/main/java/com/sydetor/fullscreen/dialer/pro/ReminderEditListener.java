/*
 * Edit choice in the existing-reminder dialog. It clears the title's reminder flag, restores the
 * button text and hides the time. It then clicks the reminder button, so ReminderClickListener
 * finds no reminder and opens the date picker again.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class ReminderEditListener implements DialogInterface.OnClickListener {
    final ReminderClickListener owner;
    final SharedPreferences.Editor editor;

    ReminderEditListener(ReminderClickListener owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        editor.putBoolean(owner.fragment.collapsingToolbar.getTitle().toString() + "SetReminder_status",
                false);
        editor.commit();

        owner.fragment.reminderButtonText.setText(owner.fragment.themeManager.getString("set_rem",owner.fragment.themeResources));
        owner.fragment.reminderTimeText.setVisibility(View.GONE);

        // Must come after the commit; with the flag still true, the click would reopen the
        // edit-or-remove dialog instead of the date picker.
        owner.fragment.reminderButtonText.performClick();
    }
}
