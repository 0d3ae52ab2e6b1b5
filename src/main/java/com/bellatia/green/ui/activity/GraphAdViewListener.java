package com.bellatia.green.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The graph's banner: a failed load gives its space back.
 */
class GraphAdViewListener extends AdListener {
    private final GraphActivity activity;

    GraphAdViewListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adLayout.setVisibility(View.GONE);
    }
}
