/*
 * Receives the date picker result for SelectStartDateActivity's range end field.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.DateSetCallback;
import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

/**
 * Stores rangeEndDate from a date picker and shows it in long form.
 */
class StartDateRangeEndPickListener implements DateSetCallback {
    final SelectStartDateActivity activity;

    StartDateRangeEndPickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling leaves rangeEndDate and its view as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        CalendarDate calendarDate = new CalendarDate(activity.rangeEndDate);
        // Year, month and day replace those of rangeEndDate while its time of day stays;
        // Calendar.set counts January as month 0.
        calendarDate.getCalendar().set(year, month, day);
        activity.rangeEndDateView.setText(CalendarDate.formatDate(calendarDate, DateFormat.LONG));
        activity.rangeEndDate = calendarDate.toSerialNumber();
    }
}
