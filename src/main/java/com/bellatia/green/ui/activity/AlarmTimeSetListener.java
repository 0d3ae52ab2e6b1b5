package com.bellatia.green.ui.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.CalendarDate;

import app.green.prefs.AppPrefs;

/**
 * Applies a picked hour and minute to the alarm row and shows it in the memo field.
 */
class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AlarmTimeTouchListener owner;

    AlarmTimeSetListener(AlarmTimeTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // Start from the stored time so the date part stays and only the hour and minute change.
        CalendarDate date = new CalendarDate(owner.row.startDate);
        date.setHourMinute(hour, minute);
        // The text follows the same 24-hour preference the picker was opened with.
        owner.holder.memoEdit.setText(date.formatWithLocale(
            AppPrefs.isClockSystem(owner.activity.appContext) ? owner.activity.getString(R.string.format_hh_mm) :
            owner.activity.getString(R.string.format_a_hh_mm),
            AppPrefs.getLanguageLocale(owner.activity.activityContext)
        ));
        owner.row.startDate = date.toSerialNumber();
    }
}
