/*
 * Runnable started after boot when the database is not yet available. It waits ten seconds once
 * and reschedules all alarms only if the database exists by then.
 */
package com.bellatia.green.alarm;

import android.content.Context;

import app.data.GreenManager;

public final class AlarmRetryTask implements Runnable {
    private final GreenManager manager;
    private final Context context;

    public AlarmRetryTask(GreenManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (manager.hasGreenDb(context)) {
            manager.rescheduleAlarms(context);
        }
    }
}
