/*
 * Remove choice in the existing-reminder dialog: sets the title's reminder flag to false, restores
 * the button text and hides the time view.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

class ReminderRemoveListener implements DialogInterface.OnClickListener {

    final ReminderClickListener owner;
    final SharedPreferences.Editor editor;

    ReminderRemoveListener(ReminderClickListener owner, SharedPreferences.Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only the status flag changes; the "SetReminder" time string written earlier stays in
        // preferences.
        editor.putBoolean(owner.fragment.collapsingToolbar.getTitle().toString() + "SetReminder_status",
                false);
        editor.commit();

        owner.fragment.reminderButtonText.setText(owner.fragment.themeManager.getString("set_rem",owner.fragment.themeResources));
        owner.fragment.reminderTimeText.setVisibility(View.GONE);
    }
}
