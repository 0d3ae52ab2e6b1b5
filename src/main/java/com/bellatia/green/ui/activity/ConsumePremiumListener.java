/*
 * Reacts to a finished consume call by clearing the apple-enabled preference, setting
 * Application.debugMode, hiding the consume button and restarting the check on
 * CheckPremiumActivity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.utils.Application;
import com.bellatia.iabhelper.utils.ConsumeFinishedListener;
import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Purchase;

import app.green.prefs.AppPrefs;

class ConsumePremiumListener implements ConsumeFinishedListener {

    final CheckPremiumActivity activity;

    ConsumePremiumListener(CheckPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(final Purchase purchase, final IabResult result) {
        String purchaseLog = "consumePremium, purchase: " + purchase;
        String resultLog = "consumePremium, result: " + result;

        // The result is not inspected, so these steps run whether or not the consume succeeded.
        AppPrefs.setAppleEnabled(activity.getApplicationContext(), false);
        Application.debugMode = true;

        activity.consumeButton.setVisibility(View.GONE);

        // startCheck comes last, so it runs after the preference change and the button hide.
        activity.startCheck();
    }
}
