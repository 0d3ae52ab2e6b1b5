/*
 * Applies a time picked on the settings screen. It stores the time in the fragment's shared time
 * object, then refreshes the alarm-time summary using the 12- or 24-hour format and language
 * locale from preferences. It then persists the time to default shared preferences under
 * "alarm_time".
 */
package app.green.settings;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.CalendarDate;

import app.green.prefs.AppPrefs;

class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final SettingsFragment fragment;

    AlarmTimeSetListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The shared time object is updated first so that the summary and the saved value both use
        // the new time.
        fragment.timeSettings.setHourMinute(hourOfDay, minute);

        fragment.alarmTimePref.setSummary(fragment.timeSettings.formatWithLocale(
                AppPrefs.is24HourClock(fragment.activityContext) ? fragment.getString(R.string.format_hh_mm) : fragment.getString(R.string.format_a_hh_mm),
                AppPrefs.getLanguageLocale(fragment.activityContext)));

        Context context = fragment.activityContext;
        CalendarDate time = fragment.timeSettings;
        // With no activity context nothing is written, even though the in-memory time and summary
        // have already changed.
        if (context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Stored as the time's serial number, a long, rather than as separate hour and minute.
            editor.putLong("alarm_time", time.toSerialNumber());
            editor.apply();
        }
    }
}
