/*
 * Retries ad setup every 500 ms while no ad type is set. Once initRetryCount, shared with initAd,
 * reaches 10, it forces the ADMOB type so setup cannot wait forever. It then runs initAd,
 * schedules a reload and records that setup has started.
 */
package com.bellatia.green.ui.activity.base;

import app.logging.Logger;
import com.bellatia.green.utils.AdType;
import com.bellatia.green.utils.Application;

class InitAdRunnable implements Runnable {
    final AdBaseActivity activity;

    InitAdRunnable(AdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logInfo("AdBaseActivity", "[Ads] mInitAdRunnable, run, Application.sAdSdkType: " + Application.adType);
        if (Application.adType == AdType.NONE && activity.initRetryCount < 10) {
            activity.handler.postDelayed(activity.initAdRunnable, 500);
            activity.initRetryCount++;
            return;
        }

        if (activity.initRetryCount >= 10) {
            Application.adType = AdType.ADMOB;
        }
        activity.initAd();
        activity.scheduleAdReload();
        activity.adInitStarted = true;
    }
}
