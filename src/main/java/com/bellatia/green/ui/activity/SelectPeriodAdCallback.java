/*
 * Handles ad events for the period selection screen, placing each loaded ad view into that
 * screen's ad container. Failure, initialization and close events change nothing.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class SelectPeriodAdCallback implements AdLoadListener {
    final SelectPeriodActivity activity;

    SelectPeriodAdCallback(SelectPeriodActivity selectPeriodActivity) {
        this.activity = selectPeriodActivity;
    }

    /**
     * Makes the container visible and clears older ad views, so each new ad replaces the last.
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
     * Empty, so after a failed load the container keeps any ad it already shows, or stays hidden
     * if none loaded yet.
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
