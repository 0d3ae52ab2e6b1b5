/*
 * Receives ad events for the diary detail screen and places each loaded ad view into that screen's
 * ad container. Only a successful load changes the screen. Failure, initialization and close
 * events are ignored.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class DiaryDetailAdCallback implements AdLoadListener {
    final DiaryDetailActivity activity;

    DiaryDetailAdCallback(DiaryDetailActivity diaryDetailActivity) {
        this.activity = diaryDetailActivity;
    }

    /**
     * Makes the container visible and drops any earlier ad, so only the newest ad is shown.
     */
    @Override
    public final void onAdLoaded(View view) {
        if (this.activity.adContainer.getVisibility() != View.VISIBLE) {
            this.activity.adContainer.setVisibility(View.VISIBLE);
        }
        if (this.activity.adContainer.getChildCount() > 0) {
            this.activity.adContainer.removeAllViews();
        }
        this.activity.adContainer.addView(view);
    }

    /**
     * Left empty, so a failed load leaves the container's current ad and visibility as they were.
     */
    @Override
    public final void onAdFailed() {
    }

    @Override
    public void onAdInitialized() {
    }

    @Override
    public void onAdClosed() {
    }
}
