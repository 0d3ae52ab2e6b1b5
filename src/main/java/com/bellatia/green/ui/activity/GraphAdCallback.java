/*
 * Shows ads on the graph screen by placing each loaded ad view in its adLayout. A load failure,
 * initialization or close triggers no action.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

class GraphAdCallback implements AdLoadListener {
    final GraphActivity activity;

    GraphAdCallback(GraphActivity graphActivity) {
        this.activity = graphActivity;
    }

    /**
     * Shows the container and swaps out any earlier ad view, so only one ad is shown.
     */
    @Override
    public final void onAdLoaded(View view) {
        if (this.activity.adLayout.getVisibility() != View.VISIBLE) {
            this.activity.adLayout.setVisibility(View.VISIBLE);
        }
        if (this.activity.adLayout.getChildCount() > 0) {
            this.activity.adLayout.removeAllViews();
        }
        this.activity.adLayout.addView(view);
    }

    /**
     * Intentionally empty: on failure the layout keeps its current content and visibility.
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
