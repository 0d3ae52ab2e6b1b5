package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.AdLoadListener;

/**
 * The ones ad of the settings screen: the ad places itself; a failed one gives back the caption's
 * space.
 */
class OnesAdListener implements AdLoadListener {
    private final SettingActivity activity;

    OnesAdListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(View adView) {
    }

    @Override
    public void onAdFailed() {
        activity.adTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAdInitialized() {
    }

    @Override
    public void onAdClosed() {
    }
}
