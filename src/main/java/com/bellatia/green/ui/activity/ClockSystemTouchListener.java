/*
 * Stores the clock the user picks from the two-item list in settings.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;

import app.green.prefs.AppPrefs;

/**
 * Clock: item 0 is 12 hours, item 1 is 24 hours.
 */
class ClockSystemTouchListener extends SettingChoiceTouchListener {

    ClockSystemTouchListener(SettingActivity activity, CharSequence[] items) {
        super(activity, items, R.string.choose_clock_system);
    }

    @Override
    void store(int which) {
        // Index 1 stores 24 hours; any other index stores 12 hours.
        AppPrefs.set24HourClock(activity, which == 1);
    }
}
