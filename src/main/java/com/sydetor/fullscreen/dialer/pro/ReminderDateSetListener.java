/*
 * Receives the picked date and stores year, month and day on the fragment. It rejects a date
 * before the moment the flow started; otherwise it opens a 12-hour time picker seeded with the
 * starting hour and minute. The calendar built here goes to ReminderTimeSetListener, which adds
 * the picked time to it.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener {

    final ReminderClickListener outer;
    final Date currentTime;
    final int hour;
    final int minute;

    ReminderDateSetListener(ReminderClickListener outer, Date currentTime, int hour, int minute) {
        this.outer = outer;
        this.currentTime = currentTime;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {

        outer.fragment.reminderYear = year;
        outer.fragment.reminderMonth = monthOfYear;
        outer.fragment.reminderDay = dayOfMonth;

        // Only the date fields are replaced, so the calendar keeps the present time of day;
        // picking today therefore gives a moment just after currentTime and passes the check.
        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.set(Calendar.YEAR, outer.fragment.reminderYear);
        // monthOfYear is zero-based, like Calendar.MONTH, so it is set without adjustment.
        mcurrentTime.set(Calendar.MONTH, outer.fragment.reminderMonth);
        mcurrentTime.set(Calendar.DAY_OF_MONTH, outer.fragment.reminderDay);

        Date date = mcurrentTime.getTime();

        if (date.before(currentTime)) {

            Toast.makeText(outer.fragment.getActivity(),
                    "Reminder Can't Set in Past!",
                    Toast.LENGTH_SHORT).show();

        } else {
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(outer.fragment.getActivity(), new ReminderTimeSetListener(this, mcurrentTime), hour, minute,
                    false);// 12 hour time
            mTimePicker.show();

        }

    }
}
