/*
 * Clicking the backup button starts a backup to SDCARD, the one BackupTarget.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

class BackupClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    BackupClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backup(BackupTarget.SDCARD);
    }
}
