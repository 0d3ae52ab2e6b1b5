package com.bellatia.green.ui.activity;

import app.data.GreenManager;

/**
 * "Ignore all alarms": on cancels every scheduled alarm, off schedules them again.
 */
class IgnoreAlarmListener extends SettingCheckListener {

    IgnoreAlarmListener(SettingActivity activity) {
        super(activity, "ignore_all_alarm", false);
    }

    @Override
    void onChanged(boolean isChecked) {
        if (isChecked) {
            GreenManager.getInstance(activity).cancelAlarms(activity);
        } else {
            GreenManager.getInstance(activity).rescheduleAlarms(activity);
        }
    }
}
