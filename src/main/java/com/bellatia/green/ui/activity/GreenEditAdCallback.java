/*
 * Listens for ad events on the plant edit screen and puts each successfully loaded ad view into
 * its ad container. Failure, initialization and close events are accepted without any effect.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class GreenEditAdCallback implements AdLoadListener {
    final GreenEditActivity activity;

    GreenEditAdCallback(GreenEditActivity greenEditActivity) {
        this.activity = greenEditActivity;
    }

    /**
     * Makes the container visible and removes any older ad view, so one ad shows at a time.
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
     * No action, so a failed load leaves the container showing any earlier ad, or still hidden.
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
