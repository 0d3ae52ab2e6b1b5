package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.DateSetCallback;
import com.bellatia.libjee.utils.CalendarDate;

import app.data.GreenManager;

/**
 * Stores the fourth date and shows it with the app's own date pattern.
 */
class StartDateFourthPickListener implements DateSetCallback {
    final SelectStartDateActivity activity;

    StartDateFourthPickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // Starting from the stored value keeps the time of day; only year, month and day are
        // replaced.
        CalendarDate calendarDate = new CalendarDate(activity.fourthDate);
        // The month is zero-based, as in Calendar; 0 is January.
        calendarDate.getCalendar().set(year, month, day);
        activity.fourthDateView.setText(calendarDate.formatWithLocale(
            GreenManager.getDateFormatPattern(activity.getApplicationContext()), null));
        activity.fourthDate = calendarDate.toSerialNumber();
    }
}
