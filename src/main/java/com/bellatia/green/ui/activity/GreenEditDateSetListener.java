package com.bellatia.green.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

class GreenEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    final GreenEditDateTouchListener holder;

    GreenEditDateSetListener(GreenEditDateTouchListener greenEditDateTouchListener) {
        this.holder = greenEditDateTouchListener;
    }

    /**
     * Replaces year, month (zero-based) and day; the time of day stays.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.holder.activity.calendar.getCalendar().set(year, month, day);
        this.holder.activity.dateTextView.setText(CalendarDate.formatDate(this.holder.activity.calendar, DateFormat.LONG));
    }
}
