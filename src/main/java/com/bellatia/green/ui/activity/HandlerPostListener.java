/*
 * Forwards each clock-system change to the host activity's floating action button, which posts a
 * ShowResponseTask carrying the new value to run on the UI thread.
 */
package com.bellatia.green.ui.activity;

class HandlerPostListener implements app.clock.ClockSystemListener {
    final InfoBackupCallback host;

    HandlerPostListener(InfoBackupCallback host) {
        this.host = host;
    }

    @Override
    public void onClockSystemChanged(int clockSystem) {
        this.host.activity.adFab.post(new ShowResponseTask(this, clockSystem));
    }
}
