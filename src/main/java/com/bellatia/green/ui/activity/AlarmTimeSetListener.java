/*
 * Finishes the time pick that AlarmTimeTouchListener starts, reading that owner's fields to decide
 * where the result goes.
 */
package com.bellatia.green.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.CalendarDate;

import androidx.preference.PreferenceManager;

import app.green.prefs.AppPrefs;

/**
 * Applies a picked hour and minute to the alarm row and shows it in the time field; for the
 * settings screen, stores it as the alarm time and shows it there.
 */
class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final AlarmTimeTouchListener owner;

    AlarmTimeSetListener(AlarmTimeTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // settingActivity is set by the settings constructor, which leaves activity, row and
        // holder null, so this branch returns before any of them is read.
        Context context = owner.settingActivity;
        if (context != null) {
            CalendarDate time = AppPrefs.getAlarmTime(context);
            // The picked hour and minute are applied to the currently stored alarm time, which is
            // then saved back as a serial number under alarm_time.
            time.setHourMinute(hour, minute);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("alarm_time", time.toSerialNumber()).apply();
            owner.settingActivity.alarmTimeEditText.setText(time.formatWithLocale(context.getString(
                AppPrefs.is24HourClock(context) ? R.string.format_hh_mm : R.string.format_a_hh_mm), AppPrefs.getLanguageLocale(context)));
            return;
        }
        // The row's start date is copied, given the new hour and minute, shown in the 24-hour or
        // AM/PM format, and then written back to the row as a serial number.
        CalendarDate date = new CalendarDate(owner.row.startDate);
        date.setHourMinute(hour, minute);
        owner.holder.alarmTimeEdit.setText(date.formatWithLocale(
            AppPrefs.is24HourClock(owner.activity.appContext) ? owner.activity.getString(R.string.format_hh_mm) :
            owner.activity.getString(R.string.format_a_hh_mm),
            AppPrefs.getLanguageLocale(owner.activity.activityContext)
        ));
        owner.row.startDate = date.toSerialNumber();
    }
}
