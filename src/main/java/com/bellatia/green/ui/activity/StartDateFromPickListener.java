/*
 * Receives the date picker result for SelectStartDateActivity's from-date field.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.DateSetCallback;
import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

/**
 * Stores fromDate from a date picker and shows it in long form.
 */
class StartDateFromPickListener implements DateSetCallback {
    final SelectStartDateActivity activity;

    StartDateFromPickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling leaves fromDate and its view as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        CalendarDate calendarDate = new CalendarDate(activity.fromDate);
        // Year, month and day replace those of fromDate while its time of day stays; Calendar.set
        // counts January as month 0.
        calendarDate.getCalendar().set(year, month, day);
        activity.fromDateView.setText(CalendarDate.formatDate(calendarDate, DateFormat.LONG));
        activity.fromDate = calendarDate.toSerialNumber();
    }
}
