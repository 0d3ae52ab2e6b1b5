/*
 * Confirmation callback for a backup started from the info screen. Only the positive choice acts:
 * it backs up the database, identified by this device's id, and reports back through a
 * HandlerPostListener wrapped around this callback.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ConfirmListener;
import com.bellatia.libjee.utils.AppInit;

import app.data.GreenDatabase;

class InfoBackupCallback implements ConfirmListener {
    final InfoActivity activity;

    InfoBackupCallback(InfoActivity infoActivity) {
        this.activity = infoActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        GreenDatabase.getInstance(this.activity.appContext).backup(AppInit.getDeviceId(this.activity.appContext), null, -1, new HandlerPostListener(this));
    }
}
