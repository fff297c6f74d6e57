/*
 * Receives the picked time and stores hour and minute on the fragment. It applies them to the
 * calendar from the date step, then asks the fragment to schedule the reminder unless the result
 * is earlier than the flow's starting time.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ReminderDateSetListener dateListener;
    final Calendar calendar;

    ReminderTimeSetListener(ReminderDateSetListener dateListener, Calendar calendar) {
        this.dateListener = dateListener;
        this.calendar = calendar;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        dateListener.outer.fragment.reminderHour = hourOfDay;
        dateListener.outer.fragment.reminderMinute = minute;

        calendar.set(Calendar.MINUTE, dateListener.outer.fragment.reminderMinute);
        // HOUR_OF_DAY takes the picker's 0-23 value even though the dialog shows 12-hour time;
        // e.g. 3 PM arrives as 15.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);

        Date date = calendar.getTime();

        // This catches a past time on today's date, which the date step could not detect; the
        // seconds keep their value from the date step.
        if (date.before(dateListener.currentTime)) {

            Toast.makeText(dateListener.outer.fragment.getActivity(),
                    "Reminder Can't Set in Past!",
                    Toast.LENGTH_SHORT).show();

        } else {
            dateListener.outer.fragment.scheduleReminder();
        }
    }
}
