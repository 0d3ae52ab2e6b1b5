package com.bellatia.green.ui.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The settings screen's banner: a failed load hides it.
 */
class SettingAdViewListener extends AdListener {
    private final SettingActivity activity;

    SettingAdViewListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adView.setVisibility(View.GONE);
    }
}
