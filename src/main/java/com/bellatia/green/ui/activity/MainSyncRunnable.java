/*
 * Applies a premium check result on the UI thread. On success it calls setAppleEnabled with true,
 * hides ads, and calls initIabHelper only when status is 0. Without success, initIabHelper runs
 * whatever the status.
 */
package com.bellatia.green.ui.activity;

import app.green.prefs.AppPrefs;

class MainSyncRunnable implements Runnable {
    final MainSyncListener owner;
    final boolean success;
    final int status;

    MainSyncRunnable(MainSyncListener mainSyncListener, boolean z, int i) {
        this.owner = mainSyncListener;
        this.success = z;
        this.status = i;
    }

    @Override
    public void run() {
        if (this.success) {
            AppPrefs.setAppleEnabled(this.owner.activity.getApplicationContext(), true);
            this.owner.activity.hideAds();
            // Any nonzero status after a success ends here, without calling initIabHelper.
            if (this.status == 0) {
                this.owner.activity.initIabHelper();
                return;
            }
            return;
        }
        this.owner.activity.initIabHelper();
    }
}
