/*
 * Adds in-app billing for the "green_no_ads" product on top of the ad activity. initIabHelper
 * creates the helper and starts its setup. Later calls, and broadcast notifications, only query
 * the inventory again. Purchase, inventory and premium-check results go to callback objects, and
 * subclasses learn of them through the abstract hooks. Every entry point checks the helper for
 * null, and each failure path reports its own numeric code to onIabError. onDestroy unregisters
 * the receiver and disposes of the helper.
 */
package com.bellatia.green.ui.activity.base;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.bellatia.iabhelper.utils.IabAsyncInProgressException;
import com.bellatia.iabhelper.utils.IabBroadcastListener;
import com.bellatia.iabhelper.utils.IabBroadcastReceiver;
import com.bellatia.iabhelper.utils.IabHelper;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.iabhelper.utils.PurchaseFinishedListener;
import com.bellatia.iabhelper.utils.QueryInventoryFinishedListener;
import com.bellatia.iabhelper.utils.SetupFinishedListener;

import app.logging.Logger;

public abstract class IabAdBaseActivity extends AdBaseActivity implements IabBroadcastListener {

    /**
     * Null until initIabHelper runs, and again after onDestroy; callers get an onIabError code
     * instead of a crash while it is null.
     */
    protected IabHelper iabHelper;

    IabBroadcastReceiver broadcastReceiver;

    private SetupFinishedListener setupListener = new IabSetupCallback(this);

    QueryInventoryFinishedListener inventoryListener = new InventoryCallback(this);

    private PurchaseFinishedListener purchaseListener = new PurchaseCallback(this);

    /**
     * Hooks that subclasses implement. onIabUnavailable is also called here when a purchase or
     * premium check fails because another async operation is still running.
     */
    protected abstract void onIabResult(boolean success, Purchase info);

    protected abstract void onInventoryLoaded(Purchase purchase);

    protected abstract void onIabUnavailable();

    protected abstract void onPremiumPurchased();

    protected void onAdsVisibilityChanged(boolean show) {

    }

    void setWaitState(boolean waiting) {

    }

    // Every purchase is accepted; the payload is only logged.
    boolean verifyDeveloperPayload(Purchase purchase) {
        Logger.logInfo("IabAdBaseActivity", "verifyDeveloperPayload: " + purchase.getDeveloperPayload());
        return true;
    }

    /**
     * The code tells the call site apart: 7–9 for queryInventory, 10–12 for buyPremium, and 16, 18
     * and 19 for checkPremiumPurchase.
     */
    protected void onIabError(int errorCode, String errorMessage) {
        Logger.logError("IabAdBaseActivity", "onError, errorCode: " + errorCode + ", message: " + errorMessage);
    }

    /**
     * The purchase flow is launched with request code 10001. Its result goes to the helper first.
     * The activity falls back to super only when there is no helper or the helper does not claim
     * the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (iabHelper == null || !iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.logInfo("IabAdBaseActivity", "[Iab] onActivityResult handled by IabUtil");
        }
    }

    /**
     * Returns an empty string rather than null when the helper has not been created.
     */
    public String getNoAdsSkuDetail() {
        if (iabHelper != null){
            return iabHelper.getSkuDetail("green_no_ads", "inapp");
        }else {
            return "";
        }
    }

    /**
     * Starts the purchase of "green_no_ads" with request code 10001, which onActivityResult passes
     * back to the helper. A busy helper reports 11 and also calls onIabUnavailable. An
     * IllegalStateException reports 12 and is logged, and a missing helper reports 10.
     */
    public void buyPremium() {
        if (iabHelper != null) {
            try {
                iabHelper.launchPurchaseFlow(this, "green_no_ads", 10001, purchaseListener);
            } catch (IabAsyncInProgressException e) {
                Crashlytics.logException(e);

                onIabError(11, "IabAsyncInProgressException: " + e.getMessage());
                onIabUnavailable();
            } catch (IllegalStateException e) {
                Crashlytics.logException(e);

                onIabError(12, "IllegalStateException: " + e.getMessage());
                Logger.logError("IabAdBaseActivity", "buyPremium: " + e.getMessage());
            }
        } else {
            onIabError(10, "Iab Helper is null");
        }
    }

    /**
     * Follows the same error pattern as buyPremium with codes 16, 18 and 19. It passes true where
     * queryInventory passes false, and sends results to a new PremiumCheckCallback instead of the
     * shared inventoryListener.
     */
    public void checkPremiumPurchase() {
        if (iabHelper != null) {
            try {
                iabHelper.queryInventoryAsync(true, null, null, new PremiumCheckCallback(this));
            } catch (IabAsyncInProgressException e) {
                Crashlytics.logException(e);

                onIabError(18, "IabAsyncInProgressException: " + e.getMessage());
                onIabUnavailable();
            } catch (IllegalStateException e) {
                Crashlytics.logException(e);

                onIabError(19, "IllegalStateException: " + e.getMessage());
                Logger.logError("IabAdBaseActivity", "buyPremium: " + e.getMessage());
            }
        } else {
            onIabError(16, "Iab Helper is null");
        }
    }

    /**
     * The first call creates the helper and starts its asynchronous setup. Any later call skips
     * setup and only re-queries the inventory.
     */
    public void initIabHelper() {
        if (iabHelper == null) {
            iabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            iabHelper.enableDebugLogging(false);

            iabHelper.startSetup(setupListener);
        } else {
            queryInventory();
        }
    }

    /**
     * Unlike buyPremium, a busy helper here reports code 8 without calling onIabUnavailable.
     */
    protected void queryInventory() {
        if (iabHelper != null) {
            try {
                iabHelper.queryInventoryAsync(false, null, null, inventoryListener);
            } catch (IabAsyncInProgressException e) {
                Crashlytics.logException(e);

                Logger.logError("IabAdBaseActivity", "[Iab] Error querying inventory. Another async operation in progress.");
                onIabError(8, "IabAsyncInProgressException: " + e.getMessage());
            } catch (IllegalStateException e) {
                Crashlytics.logException(e);

                Logger.logError("IabAdBaseActivity", "queryInventoryAsync: " + e.getMessage());
                onIabError(9, "IllegalStateException: " + e.getMessage());
            }
        } else {
            onIabError(7, "Iab Helper is null");
        }
    }

    /**
     * The helper is set to null after dispose, so later calls take the null branches and report
     * error codes instead of using a disposed helper.
     */
    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBroadcastReceived() {
        Logger.logInfo("IabAdBaseActivity", "Received broadcast notification. Querying inventory.");
        queryInventory();
    }
}
