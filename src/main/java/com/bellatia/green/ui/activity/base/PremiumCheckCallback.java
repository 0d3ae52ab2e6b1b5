/*
 * Handles an inventory query made to restore premium, ending the activity's wait state. A missing
 * or unverified purchase is reported as an error and onAdsVisibilityChanged(false) is called. A
 * verified purchase calls onPremiumPurchased.
 */
package com.bellatia.green.ui.activity.base;

import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Inventory;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.QueryInventoryFinishedListener;

import app.logging.Logger;

class PremiumCheckCallback implements QueryInventoryFinishedListener {
    final IabAdBaseActivity activity;

    PremiumCheckCallback(IabAdBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Restores premium only from a verified green_no_ads purchase in the inventory.
     */
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Logger.logInfo("IabAdBaseActivity", "[Iab] premium check finished: " + result);
        if (activity.iabHelper == null) {
            return;
        }
        // The wait state is cleared before the failure check, so it ends on both outcomes, but it
        // stays set when iabHelper is null.
        activity.setWaitState(false);

        if (result.isFailure()) {
            activity.onIabError(result.getResponse(), "Failed to query inventory: " + result.getMessage());
            return;
        }

        Purchase purchase = inventory.getPurchase("green_no_ads");
        if (purchase != null && activity.verifyDeveloperPayload(purchase)) {
            activity.onPremiumPurchased();
        } else {
            activity.onIabError(result.getResponse(), "No premium purchase found");
            activity.onAdsVisibilityChanged(false);
        }
    }
}
