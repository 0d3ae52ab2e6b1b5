/*
 * On dialog cancel, clears MyIabActivity.waitingForAd, so a later onRewardedVideoAdLoaded in
 * RewardedAdListener no longer shows the ad on its own.
 */
package com.bellatia.green.ui.activity;

import android.content.DialogInterface;

class IabCancelListener implements DialogInterface.OnCancelListener {

    final MyIabActivity activity;

    IabCancelListener(MyIabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.waitingForAd = false;
    }
}
