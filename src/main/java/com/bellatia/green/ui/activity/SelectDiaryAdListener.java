/*
 * Puts a loaded banner into the diary picker's ad container and shows the container if it was
 * hidden; the other ad events do nothing.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.BannerListener;

class SelectDiaryAdListener implements BannerListener {

    final SelectDiaryActivity activity;

    SelectDiaryAdListener(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(View adView) {
        if (activity.adContainer.getVisibility() != View.VISIBLE) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }

        // Clearing the container first keeps only the newest banner when loads repeat.
        if (activity.adContainer.getChildCount() > 0) {
            activity.adContainer.removeAllViews();
        }

        activity.adContainer.addView(adView);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdInitialized() {
    }

    @Override
    public void onAdFailed() {
    }
}
