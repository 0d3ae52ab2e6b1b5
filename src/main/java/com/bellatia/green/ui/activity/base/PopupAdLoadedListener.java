/*
 * Receives one loaded popup ad for the slot index it was created with, and starts loading the next
 * slot.
 */
package com.bellatia.green.ui.activity.base;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.logging.Logger;

class PopupAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final PopupAdIabAdBaseActivity activity;
    final int index;

    PopupAdLoadedListener(PopupAdIabAdBaseActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Keeps the ad and loads the next one, up to the two loadPopupAd allows.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Logger.logInfo("PopupAdIabAdBaseActivity", "[Ads][Popup] onUnifiedNativeAdLoaded, index: " + index);
        // Once the activity is destroyed, the ad is not kept and no further load is started.
        if (activity.isDestroyed()) {
            return;
        }

        activity.popupAds.add(unifiedNativeAd);
        // For index 0 this asks for slot 1.
        activity.loadPopupAd(index + 1);
    }
}
