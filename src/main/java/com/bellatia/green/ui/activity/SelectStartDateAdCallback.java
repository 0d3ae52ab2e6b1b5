/*
 * Handles ad events for the start-date selection screen, placing each loaded ad view into that
 * screen's ad container. The failure, initialization and close callbacks are present but do
 * nothing.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class SelectStartDateAdCallback implements AdLoadListener {
    final SelectStartDateActivity activity;

    SelectStartDateAdCallback(SelectStartDateActivity selectStartDateActivity) {
        this.activity = selectStartDateActivity;
    }

    /**
     * Makes the container visible and clears any prior ad view, so only the latest ad remains.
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
     * A failed load is ignored: the container keeps its earlier ad, or stays hidden if nothing
     * ever loaded.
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
