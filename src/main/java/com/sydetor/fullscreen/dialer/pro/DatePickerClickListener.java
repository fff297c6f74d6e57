/*
 * One object acts both as the button's click handler, which opens a DatePickerDialog, and as that
 * dialog's date callback. Both sides read and write the activity's shared calendar, so each
 * opening starts on the date last chosen, and each pick is written back into dobView as text.
 */
package com.sydetor.fullscreen.dialer.pro;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Asks for the birthday, starting from the last date chosen, and shows it as dd/MM/yyyy.
 */
class DatePickerClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    final AddNewContactActivity activity;

    DatePickerClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the values pass
        // through unconverted.
        new DatePickerDialog(activity, this, activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is also zero-based. March arrives as 2 and is stored as 2, and the formatted
        // text then shows it as 03.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        // Same pattern as the activity's private dateFormat; the insert stores this text as it is.
        activity.dobView.setText(new SimpleDateFormat("dd/MM/yyyy").format(activity.calendar.getTime()));
    }
}
