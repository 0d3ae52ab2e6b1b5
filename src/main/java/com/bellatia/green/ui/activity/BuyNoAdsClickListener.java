package com.bellatia.green.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Buy no ads" opens the purchase screen, which asks the billing service.
 */
class BuyNoAdsClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    BuyNoAdsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyIabActivity.class));
    }
}
