/*
 * Finishes a purchase flow. It clears the activity's wait state, then accepts the purchase only if
 * the result succeeded and the returned purchase passes verifyDeveloperPayload. An accepted
 * purchase is passed to onInventoryLoaded, and either rejection goes to onIabError with the
 * result's response code.
 */
package com.bellatia.green.ui.activity.base;

import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.PurchaseFinishedListener;

import app.logging.Logger;

class PurchaseCallback implements PurchaseFinishedListener {
    final IabAdBaseActivity activity;

    PurchaseCallback(IabAdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        Logger.logInfo("IabAdBaseActivity", "[Iab] onIabPurchaseFinished: " + result + ", purchase: " + info);
        if (activity.iabHelper == null) {
            return;
        }
        activity.setWaitState(false);

        if (result.isFailure()) {
            activity.onIabError(result.getResponse(), "Error purchasing: " + result.getMessage());
            return;
        }
        // A null purchase with a success result is treated like a failed verification.
        if (info == null || !activity.verifyDeveloperPayload(info)) {
            activity.onIabError(result.getResponse(), "Error purchasing. Authenticity verification failed.");
            return;
        }

        activity.onInventoryLoaded(info);
    }
}
