/*
 * Starts the reminder flow for the contact shown in the fragment. Reminder state lives in the
 * "settings" preferences under keys built from the toolbar title. If the title's status flag is
 * true, a dialog offers Edit (ReminderEditListener) or Remove (ReminderRemoveListener), and both
 * share one editor. Otherwise a date picker opens at today and hands the current time to
 * ReminderDateSetListener, which leads on to the time picker and scheduling.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class ReminderClickListener implements View.OnClickListener {

    final ContactDetailFragment fragment;

    ReminderClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    //on click of set reminder this method will be called
    @Override
    public void onClick(View v) {

        fragment.settingsPreferences = fragment.getActivity().getSharedPreferences("settings",
                fragment.getActivity().MODE_PRIVATE);

        // The key is the displayed title plus a suffix, e.g. title "Ann" reads
        // "AnnSetReminder_status"; it defaults to false when never written.
        if (fragment.settingsPreferences.getBoolean(fragment.collapsingToolbar.getTitle().toString()
                + "SetReminder_status", false)) {
            final SharedPreferences.Editor editor = fragment.settingsPreferences
                    .edit();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());

            // Setting Dialog Title
            alertDialog.setTitle("Remove Or Edit Reminder?");

            // Setting Dialog Message
            alertDialog.setMessage("Do you want to Edit or Remove your Reminder Time?");

            // Setting Icon to Dialog
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

            // Setting Positive "Edit" Button
            alertDialog.setPositiveButton(R.string.edit_reminder, new ReminderEditListener(this, editor));

            alertDialog.setNegativeButton(R.string.remove_reminder,  new ReminderRemoveListener(this, editor));

            // Showing Alert Message
            alertDialog.show();

        } else {

            // All picker defaults come from this one snapshot; hour and minute are passed along to
            // seed the later time picker.
            Calendar mcurrentTime = Calendar.getInstance();
            final int year = mcurrentTime.get(Calendar.YEAR);
            final int month = mcurrentTime.get(Calendar.MONTH);
            final int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
            final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            final int minute = mcurrentTime.get(Calendar.MINUTE);

            // This moment is the lower bound that both later pickers compare against, so any
            // reminder earlier than it is refused.
            final Date currentTime = mcurrentTime.getTime();

            DatePickerDialog mDatePicker = new DatePickerDialog(fragment.getActivity(), new ReminderDateSetListener(this, currentTime, hour, minute), year, month,
                    day);

            mDatePicker.show();
        }
    }

}
