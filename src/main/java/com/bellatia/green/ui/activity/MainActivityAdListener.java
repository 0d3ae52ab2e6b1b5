/*
 * Places a loaded banner into the main screen's ad container, making the container visible and
 * clearing old content first; the other banner events have empty bodies.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.BannerListener;

class MainActivityAdListener implements BannerListener {
    final MainActivity activity;

    MainActivityAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdLoaded(View view) {
        if (activity.adContainer.getVisibility() != View.VISIBLE) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }
        // Old children are removed so a new banner replaces the previous one instead of stacking
        // under it.
        if (activity.adContainer.getChildCount() > 0) {
            activity.adContainer.removeAllViews();
        }
        activity.adContainer.addView(view);
    }

    @Override
    public void onAdInitialized() {
    }

    @Override
    public void onAdClosed() {
    }
}
