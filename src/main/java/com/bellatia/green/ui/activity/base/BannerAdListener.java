/*
 * When a banner loads, logs the event and hands the activity's banner view to the registered load
 * listener, if there is one.
 */
package com.bellatia.green.ui.activity.base;

import app.logging.Logger;
import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final AdBaseActivity activity;

    BannerAdListener(AdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Logger.logInfo("AdBaseActivity", "[Ads][Banner] onAdLoaded");
        super.onAdLoaded();

        if (activity.bannerListener != null)
            activity.bannerListener.onAdLoaded(activity.bannerAdView);
    }
}
