/*
 * Receives the premium check result, stores i2 in Application.count straight away, and hands z and
 * i2 to MainSyncRunnable. That runnable is queued with runOnUiThread so its UI changes happen on
 * the main thread.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.utils.Application;

import shared.app.premium.listener.PremiumCheckListener;

class MainSyncListener implements PremiumCheckListener {
    final MainActivity activity;

    MainSyncListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckResult(int i, boolean z, int i2) {
        Application.count = i2;
        this.activity.runOnUiThread(new MainSyncRunnable(this, z, i2));
    }
}
