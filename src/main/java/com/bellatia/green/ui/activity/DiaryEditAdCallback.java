/*
 * Puts ads loaded for the diary edit screen into its ad container, showing the container on the
 * first success. The remaining ad events are accepted and ignored.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class DiaryEditAdCallback implements AdLoadListener {
    final DiaryEditActivity activity;

    DiaryEditAdCallback(DiaryEditActivity diaryEditActivity) {
        this.activity = diaryEditActivity;
    }

    /**
     * Shows the container and removes older ad views, so a reload replaces rather than stacks.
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
     * Does nothing, so after a failure any earlier ad stays on screen and a never-shown container
     * stays hidden.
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
