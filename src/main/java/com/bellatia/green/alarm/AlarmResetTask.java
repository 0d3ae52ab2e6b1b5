/*
 * Runnable that hands a receiver and manager to a background thread, where clearRingingFlag waits
 * about five seconds and then lowers the ringing flag.
 */
package com.bellatia.green.alarm;

import app.data.GreenManager;

public final class AlarmResetTask implements Runnable {
    private final AlarmReceiver receiver;
    private final GreenManager manager;

    public AlarmResetTask(AlarmReceiver receiver, GreenManager manager) {
        this.receiver = receiver;
        this.manager = manager;
    }

    @Override
    public final void run() {
        receiver.clearRingingFlag(manager);
    }
}
