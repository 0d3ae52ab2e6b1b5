/*
 * Receives the date picker result for SelectStartDateActivity's yearly end field.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.DateSetCallback;
import com.bellatia.libjee.utils.CalendarDate;

import app.data.GreenManager;

/**
 * Stores yearlyEndDate and shows it with the app's own date pattern.
 */
class StartDateYearlyEndPickListener implements DateSetCallback {
    final SelectStartDateActivity activity;

    StartDateYearlyEndPickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling leaves yearlyEndDate and its view as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        CalendarDate calendarDate = new CalendarDate(activity.yearlyEndDate);
        // Year, month and day replace those of yearlyEndDate while its time of day stays;
        // Calendar.set counts January as month 0.
        calendarDate.getCalendar().set(year, month, day);
        // Unlike the long-form pickers, the text uses GreenManager's pattern, with null passed as
        // the locale.
        activity.yearlyEndDateView.setText(calendarDate.formatWithLocale(GreenManager.getDateFormatPattern(activity.getApplicationContext()), null));
        activity.yearlyEndDate = calendarDate.toSerialNumber();
    }
}
