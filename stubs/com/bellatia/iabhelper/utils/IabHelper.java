// Stand-in for the IabHelper library (Google Play in-app billing v3 helper). There is no store:
// setup succeeds, an inventory query finds nothing owned, and a purchase flow ends unpaid (the user
// cancelled). Only a test's own call to setOwnedForTest makes an item owned. Answers are posted to
// the main looper, as the real helper delivers them after the call returns.
package com.bellatia.iabhelper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final Map<String, Purchase> ownedForTest = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: makes the given in-app sku owned, as if it had been bought.
     */
    public static void setOwnedForTest(String sku) {
        synchronized (ownedForTest) {
            ownedForTest.put(sku, new Purchase("inapp", sku, System.currentTimeMillis()));
        }
    }

    /**
     * For tests only: makes every sku unowned again.
     */
    public static void clearOwnedForTest() {
        synchronized (ownedForTest) {
            ownedForTest.clear();
        }
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final SetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    /**
     * No purchase activity is ever started, so there is no result to handle.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * The store gives no product details: the price is empty.
     */
    public String getSkuDetail(String sku, String itemType) {
        return "";
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final PurchaseFinishedListener listener) throws IabAsyncInProgressException {
        post(() -> listener.onIabPurchaseFinished(
                new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> itemSkus, List<String> subsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        final Inventory inventory;
        synchronized (ownedForTest) {
            inventory = new Inventory(ownedForTest);
        }
        post(() -> listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
    }

    public void consume(final Purchase purchase, final ConsumeFinishedListener listener) throws IabException {
        final boolean owned;
        synchronized (ownedForTest) {
            owned = ownedForTest.remove(purchase.getId()) != null;
        }
        final IabResult result = owned
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getId())
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getId());
        post(() -> listener.onConsumeFinished(purchase, result));
    }

    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void post(final Runnable answer) {
        if (!disposed) {
            handler.post(answer);
        }
    }
}
