/*
 * Restores app data from the SD card backup target, or shows a toast if that backup file does not
 * exist.
 */
package com.bellatia.green.ui.activity;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bellatia.green.R;

import java.io.File;

import app.data.BackupManager;

/**
 * Restores the backup the settings screen made; BackupManager asks before replacing the data.
 */
class RestoreClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    RestoreClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = BackupTarget.SDCARD.getFile(activity);
        // The check runs first, so a missing backup gives a message and BackupManager never gets a
        // file that is not there.
        if (!file.exists()) {
            Toast.makeText(activity, R.string.msg_no_backup, Toast.LENGTH_LONG).show();
            return;
        }
        // BackupManager gets a content URI from the app's FileProvider authority, not a file path.
        BackupManager.restoreFromUri(activity, FileProvider.getUriForFile(activity, "com.bellatia.green.fileprovider", file));
    }
}
