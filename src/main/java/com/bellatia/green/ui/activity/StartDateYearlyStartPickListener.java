/*
 * Receives the date picker result for SelectStartDateActivity's yearly start field.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.DateSetCallback;
import com.bellatia.libjee.utils.CalendarDate;

import app.data.GreenManager;

/**
 * Stores yearlyStartDate and shows it with the app's own date pattern.
 */
class StartDateYearlyStartPickListener implements DateSetCallback {
    final SelectStartDateActivity activity;

    StartDateYearlyStartPickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling leaves yearlyStartDate and its view as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        CalendarDate calendarDate = new CalendarDate(activity.yearlyStartDate);
        // Year, month and day replace those of yearlyStartDate while its time of day stays;
        // Calendar.set counts January as month 0.
        calendarDate.getCalendar().set(year, month, day);
        // Unlike the long-form pickers, the text uses GreenManager's pattern, with null passed as
        // the locale.
        activity.yearlyStartDateView.setText(calendarDate.formatWithLocale(
            GreenManager.getDateFormatPattern(activity.getApplicationContext()), null));
        activity.yearlyStartDate = calendarDate.toSerialNumber();
    }
}
