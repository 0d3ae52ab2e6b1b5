package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class DiaryDetailAdCallback implements AdLoadListener {
    final DiaryDetailActivity activity;

    DiaryDetailAdCallback(DiaryDetailActivity diaryDetailActivity) {
        this.activity = diaryDetailActivity;
    }

    /**
     * Makes the container visible (0 is View.VISIBLE) and drops any earlier ad, so only the newest
     * ad is shown.
     */
    @Override
    public final void onAdLoaded(View view) {
        if (this.activity.adContainer.getVisibility() != 0) {
            this.activity.adContainer.setVisibility(0);
        }
        if (this.activity.adContainer.getChildCount() > 0) {
            this.activity.adContainer.removeAllViews();
        }
        this.activity.adContainer.addView(view);
    }

    /**
     * A failed load leaves the container as it was.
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
