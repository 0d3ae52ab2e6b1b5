/*
 * Rebuilds the scheduled alarms when the ignore-all-alarms preference is off, cancelling them
 * before scheduling again; when it is on, nothing changes.
 */
package com.bellatia.green.ui.activity;

import app.green.prefs.AppPrefs;

class MainActivityPrefsRunnable implements Runnable {
    final MainActivity activity;

    MainActivityPrefsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AppPrefs.isIgnoreAllAlarm(activity.context)) {
            activity.dataManager.cancelAlarms(activity.context);
            activity.dataManager.rescheduleAlarms(activity.context);
        }
    }
}
