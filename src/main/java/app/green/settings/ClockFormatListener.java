/*
 * Saves the clock-format choice from settings, then refreshes the clock summary and the alarm-time
 * summary so the displayed alarm time uses the new format.
 */
package app.green.settings;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.ItemSelectListener;

import app.green.prefs.AppPrefs;

class ClockFormatListener implements ItemSelectListener {
    private final SettingsFragment fragment;

    ClockFormatListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemSelected(int which) {
        // Index 1 is stored as 24-hour and every other index as 12-hour.
        AppPrefs.set24HourClock(fragment.activityContext, which == 1);
        fragment.clockSystemPref.setSummary(which == 0 ? R.string.clock_12_hours : R.string.clock_24_hours);

        // The format is read back from the preference just written.
        fragment.alarmTimePref.setSummary(fragment.timeSettings.formatWithLocale(
                AppPrefs.is24HourClock(fragment.activityContext) ? fragment.getString(R.string.format_hh_mm) : fragment.getString(R.string.format_a_hh_mm),
                AppPrefs.getLanguageLocale(fragment.activityContext)));
    }
}
