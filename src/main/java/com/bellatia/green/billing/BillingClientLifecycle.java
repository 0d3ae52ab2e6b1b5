/*
 * Keeps one shared object that owns the billing client and turns its results into data that the
 * rest of the app reads. The owner must call create first: it stores a BillingCallback and builds
 * the client, and every other method depends on billingClient, which is only assigned there. When
 * onBillingSetupFinished sees code 0, it starts a product-details query and a purchases query.
 * Their results land in productDetailsLiveData, purchaseHolder and purchasesLiveData. Each
 * purchase then passes through handlePurchase, which may request an acknowledgement and reports to
 * the owner, cast to BillingAdBaseActivity, when one is set.
 */
package com.bellatia.green.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.x_2;
import com.android.billingclient.api.y_2;
import com.android.billingclient.api.z_2;
import com.bellatia.green.ui.activity.base.BillingAdBaseActivity;

import billingsupport.BillingCallback;
import billingsupport.PurchasesHolder;
import billingsupport.PurchasesQueryListener;
import logging.AppLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle-aware singleton that deals with all the communication between the
 * Google Play Billing Library and the rest of the app.
 */
public class BillingClientLifecycle implements u_2 {
    private static final String TAG = "BillingLifecycle";

    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile BillingClientLifecycle INSTANCE = null;

    private Application application;
    private e_2 billingClient;
    /**
     * Set by create and cast to BillingAdBaseActivity before each callback, so it must be that
     * type or null; any other BillingCallback throws ClassCastException at the first callback.
     */
    private BillingCallback owner;

    /**
     * Updated together with purchasesLiveData on every processPurchases call, including with null
     * when no list arrived.
     */
    public PurchasesHolder purchaseHolder = new PurchasesHolder();
    public e0_2<Collection<y_2>> purchasesLiveData = new e0_2<>();
    /**
     * Maps each product's b() value to its details; the whole map is replaced on each successful
     * details response, never merged.
     */
    public e0_2<Map<String, x_2>> productDetailsLiveData = new e0_2<>();

    private BillingClientLifecycle(Application application) {
        this.application = application;
    }

    /**
     * The application is only used on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Create and initialize BillingClient.
     */
    @g0_2(n_2.ON_CREATE)
    public void create(BillingCallback owner) {
        AppLog.d(TAG, "ON_CREATE");
        // Each create call replaces the previous owner, and the lines below build a new client on
        // every call.
        this.owner = owner;

        // This instance is handed to the builder through c and later passed to i, so the client is
        // tied to this object rather than to the owner.
        d_2 builder = e_2.f(application);
        builder.c(this);
        builder.b();
        billingClient = builder.a();
        if (!billingClient.d()) {
            AppLog.d(TAG, "BillingClient: Start connection...");
            billingClient.i(this);
        }
    }

    @g0_2(n_2.ON_DESTROY)
    public void destroy() {
        AppLog.d(TAG, "ON_DESTROY");
        // c() is only called when d() is true; the field keeps its value, so a later create builds
        // a new client instead of reusing this one.
        if (billingClient.d()) {
            AppLog.d(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.c();
        }
    }

    public final void consumeAsync() {
        AppLog.d(TAG, "consumeAsync");
        // Works on the last collection published to purchasesLiveData; if none was ever published
        // (null), nothing happens, and an empty collection sends no requests.
        Collection<y_2> purchases = purchasesLiveData.e();
        if (purchases != null) {
            for (y_2 purchase : purchases) {
                // One request per purchase, built from purchase.e(), each with its own
                // PurchaseConsumeListener.
                o_2 builder = p_2.b();
                builder.b(purchase.e());
                p_2 params = builder.a();
                PurchaseConsumeListener listener = new PurchaseConsumeListener();
                billingClient.b(params, listener);
            }
        }
    }

    // This method takes [the params for a launchBillingFlow] corresponding to the ProductDetailsParams object
    // for the product for which you want a purchase flow to be launched.
    // The billingResult return code of launchBillingFlow contains only information about the success
    // of the purchase flow launch. The purchase return code is relayed back to you via the
    // onPurchasesUpdated() callback.
    public final int launchBillingFlow(Activity activity, l_2 params) {
        // The readiness check only logs; e() is called either way, and the caller receives the
        // result code.
        if (!billingClient.d()) {
            AppLog.e(TAG, "launchBillingFlow: BillingClient is not ready");
        }
        com.android.billingclient.api.n_2 billingResult = billingClient.e(activity, params);
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        AppLog.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        return responseCode;
    }

    public final void onBillingSetupFinished(com.android.billingclient.api.n_2 billingResult) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        AppLog.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // Only code 0 leads anywhere; for any other code nothing is queried and no retry is
        // scheduled here.
        if (responseCode == 0) {
            // The billing client is ready. You can query purchases here.
            AppLog.d(TAG, "querySkuDetails");
            // The request holds one product entry from b0_2, set up by b() and c() and wrapped by
            // t4.d_2.f.
            z_2 params = c0_2.a();
            a0_2 productBuilder = b0_2.a();
            productBuilder.b();
            productBuilder.c();

            params.b(t4.d_2.f(productBuilder.a()));
            c0_2 queryParams = params.a();
            AppLog.d(TAG, "queryProductDetailsAsync[subs]");
            billingClient.g(queryParams, this);

            // Purchases are queried in the same step, so a successful setup starts both queries.
            queryPurchases();
        }
    }

    /**
     * Receives the result of the product details query.
     * <p>
     * Stores the product details, keyed by product id, in {@link #productDetailsLiveData}
     * so that other parts of the app can show product information and make purchases.
     */
    public final void onProductDetailsResponse(com.android.billingclient.api.n_2 billingResult, List skuDetailsList) {
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();

        switch (responseCode) {
            case 0:
                AppLog.d(TAG, "onProductDetailsResponse, code: " + responseCode + ", list count: " + skuDetailsList.size() + ", debugMsg: " + debugMessage);
                // Built fresh each time; entries with the same b() value collapse to the later
                // one, e.g. a list of 3 with one repeated id yields 2 map entries.
                Map<String, x_2> skuDetailsMap = new HashMap<>();
                for (x_2 productDetails : ((List<x_2>) skuDetailsList)) {
                    skuDetailsMap.put(productDetails.b(), productDetails);
                }
                productDetailsLiveData.i(skuDetailsMap);
                break;
            // Failure codes only log and the map is not published, so productDetailsLiveData keeps
            // its previous value, which stays null until a first success.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                AppLog.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 1:
            default:
                AppLog.d(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }

        // The owner gets the code in every case, after the map is published for code 0;
        // BillingAdBaseActivity checks for a still-null map to decide on a retry.
        BillingAdBaseActivity activity = (BillingAdBaseActivity) owner;
        if (activity != null) {
            activity.onQueryProductDetails(responseCode);
        }
    }

    /**
     * Handles the purchases returned by the in-app purchases query.
     */
    public static void onInAppPurchasesQueried(BillingClientLifecycle lifecycle, List purchases) {
        // Tags purchases from this path with product type "inapp"; updates through
        // onPurchasesUpdated carry null instead.
        lifecycle.processPurchases(purchases, "inapp");
    }

    /**
     * Receives purchase updates from the BillingClient.
     * The response code must be 0 (OK) for purchases to be present.
     * @param billingResult BillingResult of the update
     * @param purchaseList Purchases of the update; may be null
     */
    public final void onPurchasesUpdated(com.android.billingclient.api.n_2 billingResult, List purchaseList) {
        if (billingResult == null) {
            AppLog.e(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        AppLog.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        // Only code 0 passes purchases on; codes 1, 7, 5 and any other code just log, so the owner
        // gets no onHandlePurchase call for them.
        switch (responseCode) {
            case 0:
                // Both branches pass the list on as is; a null list reaches processPurchases,
                // which publishes null and handles nothing.
                if (purchaseList == null) {
                    AppLog.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null, null);
                } else {
                    processPurchases(purchaseList, null);
                }
                break;
            case 1:
                AppLog.d(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                AppLog.d(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                AppLog.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    public final void queryPurchases() {
        // As in launchBillingFlow, the check only logs and the query is sent anyway.
        if (!billingClient.d()) {
            AppLog.e(TAG, "queryPurchases: BillingClient is not ready");
        }

        AppLog.d(TAG, "queryPurchases: INAPP");
        e_2 billingClient = this.billingClient;
        d0_2 params = com.android.billingclient.api.a_2.b();
        params.b();
        billingClient.h(params.a(), new PurchasesQueryListener(this));
    }

    /**
     * Publishes the purchases and handles each of them.
     */
    private void processPurchases(List purchases, String productType) {
        if (purchases != null) {
            AppLog.d(TAG, "processPurchases: " + purchases.size() + " purchase(s), productType: " + productType);
        } else {
            AppLog.d(TAG, "processPurchases: with no purchases");
        }
        // Holder and live data are updated before any purchase is handled, so code reacting to
        // handlePurchase already sees the new list.
        purchaseHolder.i(purchases);
        purchasesLiveData.i(purchases);
        if (purchases != null) {
            // The two counters always add up to the list size, so both are zero exactly when the
            // list is empty.
            int acknowslegedCount = 0;
            int unacknowledgedCount = 0;
            for (y_2 purchase : (List<y_2>) purchases) {
                // f() affects only the counts; handlePurchase is called for every purchase either
                // way.
                if (purchase.f()) acknowslegedCount++;
                else unacknowledgedCount++;
                handlePurchase(purchase, productType);
            }
            AppLog.d(TAG, "logAcknowledgementStatus: acknowledged=" + acknowslegedCount + " unacknowledged=" + unacknowledgedCount);
            // An empty list still reaches the owner through one handlePurchase(null) call: 0
            // purchases give counts 0/0 and a single null call, 2 purchases give two calls and no
            // null call, and a null list gives none.
            if (acknowslegedCount == 0 && unacknowledgedCount == 0)
                handlePurchase(null, productType);
        }
    }

    private void handlePurchase(y_2 purchase, String productType) {
        // With a null purchase, nothing is acknowledged, but the owner is still notified with
        // null.
        if (purchase != null) {
            AppLog.d(TAG, "handlePurchase, sku: " + (purchase.b().size() > 0 ? purchase.b().get(0) : "none") + ", purchase state: " + purchase.c() + ", productType: " + productType);
            // Purchase state 1 means the item is purchased.
            if (purchase.c() == 1) {
                AppLog.d(TAG, "handlePurchase, purchased: " + (purchase.b().size() > 0 ? purchase.b().get(0) : "none"));
                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.f()) {
                    // Acknowledgement is requested only for state 1 purchases whose f() is false,
                    // using purchase.e(); the owner is notified right after the request is sent,
                    // not after it completes.
                    com.android.billingclient.api.a_2 aBuilder = com.android.billingclient.api.b_2.b();
                    aBuilder.c(purchase.e());
                    com.android.billingclient.api.b_2 acknowledgePurchaseParams = aBuilder.a();
                    billingClient.a(acknowledgePurchaseParams, new PurchaseAcknowledgeListener());
                }
            }
        }

        // The owner hears about every handled purchase, whatever its state, and receives the
        // purchase object itself.
        BillingAdBaseActivity activity = (BillingAdBaseActivity) owner;
        if (activity != null) {
            activity.onHandlePurchase(purchase);
        }
    }
}
