/*
 * Final step of setting a reminder. It puts the tapped number on the broadcast intent and sets an
 * RTC_WAKEUP alarm at the given time. It then saves the status flag and formatted time under the
 * contact title's keys, shows the time and switches the button to the reset text. The intent, time
 * and editor are all supplied by the caller.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ReminderSetConfirmListener implements DialogInterface.OnClickListener {

    final ContactDetailFragment fragment;
    final Intent intent;
    final long time;
    final SharedPreferences.Editor editor;

    ReminderSetConfirmListener(ContactDetailFragment fragment, Intent intent, long time, SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.intent = intent;
        this.time = time;
        this.editor = editor;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the tapped position in the list shown, which scheduleReminder built from
        // displayNumbers.
        intent.putExtra(
                "Contact_Number",
                "" + fragment.displayNumbers.get(which));

        // The request code is per contact title, so each contact keeps its own alarm, and
        // FLAG_UPDATE_CURRENT gives a reset reminder the new number.
        PendingIntent displayIntent = PendingIntent.getBroadcast(
                fragment.getActivity(), fragment.collapsingToolbar.getTitle().toString().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
        AlarmManager alarmManager = (AlarmManager) fragment.getActivity()
                .getSystemService(fragment.getActivity().ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, time,
                displayIntent);

        // The same formatted string is both saved and shown, so the stored text matches what the
        // user saw.
        String timeString = fragment.formatReminderTime(time);

        editor.putBoolean(fragment.collapsingToolbar.getTitle().toString()
                + "SetReminder_status", true);

        editor.putString(
                fragment.collapsingToolbar.getTitle().toString() + "SetReminder",
                timeString);
        // With the flag committed true, the next tap on the reminder button opens the
        // edit-or-remove dialog instead of the date picker.
        editor.commit();
        fragment.reminderTimeText.setVisibility(View.VISIBLE);

        fragment.reminderButtonText.setText(fragment.themeManager.getString("reset_rem",fragment.themeResources));
        fragment.reminderTimeText.setText(""
                + timeString);
    }
}
