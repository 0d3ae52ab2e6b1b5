package com.bellatia.green.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

class GreenEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    final GreenEditDateTouchListener owner;

    GreenEditDateSetListener(GreenEditDateTouchListener greenEditDateTouchListener) {
        this.owner = greenEditDateTouchListener;
    }

    /**
     * Replaces year, month (zero-based) and day; the time of day stays.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.owner.activity.calendar.getCalendar().set(year, month, day);
        this.owner.activity.dateTextView.setText(CalendarDate.formatDate(this.owner.activity.calendar, DateFormat.LONG));
    }
}
