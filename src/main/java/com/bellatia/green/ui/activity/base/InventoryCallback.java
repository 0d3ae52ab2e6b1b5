/*
 * Turns an inventory query result into a premium flag for the activity. A null iabHelper means the
 * activity went away, so nothing is done. A failed query is only reported, and onIabResult is not
 * called.
 */
package com.bellatia.green.ui.activity.base;

import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.Inventory;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.QueryInventoryFinishedListener;

import app.logging.Logger;

class InventoryCallback implements QueryInventoryFinishedListener {
    final IabAdBaseActivity activity;

    InventoryCallback(IabAdBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Premium is owned only if the inventory holds a verified green_no_ads purchase.
     */
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Logger.logInfo("IabAdBaseActivity", "[Iab] onQueryInventoryFinished: " + result);
        if (activity.iabHelper == null) {
            return;
        }

        if (result.isFailure()) {
            activity.onIabError(result.getResponse(), "Failed to query inventory: " + result.getMessage());
            return;
        }

        Purchase purchase = inventory.getPurchase("green_no_ads");
        // A null purchase gives false. A purchase that fails verifyDeveloperPayload still reaches
        // onIabResult, also with premium false.
        boolean premium = purchase != null && activity.verifyDeveloperPayload(purchase);
        activity.onIabResult(premium, purchase);
    }
}
