/*
 * Retries popup ad loading after a load failure, using the popupAdRetryCount that the activity
 * keeps across failures.
 */
package com.bellatia.green.ui.activity.base;

import com.google.android.gms.ads.AdListener;

import app.logging.Logger;

class PopupAdListener extends AdListener {
    final PopupAdIabAdBaseActivity activity;

    PopupAdListener(PopupAdIabAdBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Tries the missing slot again, at most 3 times in all.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.logInfo("PopupAdIabAdBaseActivity", "[Ads][Popup] onAdFailedToLoad, errorCode: " + errorCode);
        if (activity.popupAdRetryCount < 3) {
            activity.popupAdRetryCount++;
            // The slot to retry is the count of ads already kept: with one ad stored, index 1 is
            // loaded again.
            activity.loadPopupAd(activity.popupAds.size());
        }
    }
}
