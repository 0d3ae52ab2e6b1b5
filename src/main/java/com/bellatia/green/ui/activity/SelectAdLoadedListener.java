package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.ui.activity.base.BannerListener;

class SelectAdLoadedListener implements BannerListener {

    final SelectDiaryActivity activity;

    SelectAdLoadedListener(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(View adView) {
        if (activity.adLayout.getVisibility() != View.VISIBLE) {
            activity.adLayout.setVisibility(View.VISIBLE);
        }

        if (activity.adLayout.getChildCount() > 0) {
            activity.adLayout.removeAllViews();
        }

        activity.adLayout.addView(adView);
    }

    @Override
    public void onAdClosed() {

    }
}
