/*
 * Posted to the settings screen's handler by BackupRunnable when the backup ends, so the dialog
 * and toast are handled there.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.widget.Toast;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

/**
 * Closes the progress dialog and tells whether the backup was written.
 */
class BackupDoneRunnable implements Runnable {
    private final Context context;
    private final boolean succeeded;

    BackupDoneRunnable(Context context, boolean succeeded) {
        this.context = context;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        // The dialog is closed before the toast, whether the backup succeeded or failed.
        DialogUtils.dismissProgressDialog();
        Toast.makeText(context, succeeded ? R.string.msg_backup_successfully : R.string.msg_backup_failed,
                Toast.LENGTH_LONG).show();
    }
}
