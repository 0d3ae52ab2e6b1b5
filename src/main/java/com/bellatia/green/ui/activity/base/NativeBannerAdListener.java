/*
 * Forwards banner ad failures and closes from the ads SDK to the activity's bannerListener, and
 * logs each failure with its error code.
 */
package com.bellatia.green.ui.activity.base;

import app.logging.Logger;
import com.google.android.gms.ads.AdListener;

class NativeBannerAdListener extends AdListener {
    final AdBaseActivity activity;

    NativeBannerAdListener(AdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.logInfo("AdBaseActivity", "[Ads][Native] onAdFailedToLoad, errorCode: " + errorCode);

        // bannerListener may be unset; then a failure is only logged and a close is dropped.
        if (activity.bannerListener != null)
            activity.bannerListener.onAdFailed();
    }

    @Override
    public void onAdClosed() {
        if (activity.bannerListener != null)
            activity.bannerListener.onAdClosed();
    }
}
