/*
 * Connects an activity to the shared billing object and turns its callbacks into subclass hooks.
 * initBillingClient must run first: it fetches the singleton and registers this activity as owner,
 * or re-queries purchases if that is already done. buyPremium launches a purchase for the
 * "green_no_ads" product, and restorePremium re-queries purchases with a flag set.
 * onHandlePurchase sends the next result to onRestoreResult or onPurchaseResult depending on that
 * flag. onQueryProductDetails retries while details are missing and stores the price in
 * preferences.
 */
package com.bellatia.green.ui.activity.base;

import android.content.SharedPreferences;
import android.os.Handler;

import androidx.preference.n0_2;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.x_2;
import com.android.billingclient.api.y_2;
import com.bellatia.green.billing.BillingClientLifecycle;

import activitysupport.ProductDetailsRetryTask;
import billingsupport.BillingCallback;
import logging.AppLog;

import java.util.Map;
import java.util.Objects;

public abstract class BillingAdBaseActivity extends AdBaseActivity implements BillingCallback {

    private static final String TAG = "BillingAdBaseActivity";

    protected BillingClientLifecycle billingClientLifecycle;

    public static final int DEFAULT_VALUE = 0;
    protected abstract void onPurchaseResult(boolean result, y_2 purchase);

    protected void onRestoreResult(boolean result) {
    }

    protected void onError(int code, String message) {
        AppLog.e(TAG, "onError, errorCode: " + code + ", message: " + message);
    }

    // Used to retry the product details query
    private Handler handler = new Handler();
    /**
     * Never reset in this class, so an activity instance schedules at most three delayed retries
     * over its life: values 0, 1 and 2 pass the check, and 3 stops it.
     */
    int retryCount = 0;
    /**
     * Set by restorePremium and cleared by the next onHandlePurchase, whichever purchase that call
     * carries.
     */
    private boolean restoringPremium = false;

    public final void buyPremium() {
        // Each failure path reports code 10 through onError, which subclasses may override.
        if (billingClientLifecycle == null) {
            onError(10, "billingClientLifecycle is null");
            return;
        }
        AppLog.d(TAG, "buyPremium, offerToken: ");
        Map<String, x_2> productDetails = billingClientLifecycle.productDetailsLiveData.e();
        if (productDetails != null) {
            x_2 productDetail = productDetails.get("green_no_ads");
            AppLog.d(TAG, "buyPremium, productDetails: " + productDetail);
            if (productDetail != null) {
                h_2 pBuilder = i_2.a();
                pBuilder.c(productDetail);
                pBuilder.b();
                t4.d_2 params = t4.d_2.f(pBuilder.a());

                com.android.billingclient.api.g_2 lBuilder = l_2.a();
                lBuilder.b(params);
                l_2 builtParams = lBuilder.a();
                // The returned code is ignored; a purchase reaches this activity later through
                // onHandlePurchase, and only when onPurchasesUpdated gets code 0.
                billingClientLifecycle.launchBillingFlow(this, builtParams);
            } else {
                onError(10, "skuDetails is null");
            }
        } else {
            onError(10, "skuDetails map is null");
        }
    }

    @Override
    protected void onDestroy() {
        // The field is only non-null after initBillingClient, and destroy acts on the shared
        // singleton's client.
        if (billingClientLifecycle != null) {
            billingClientLifecycle.destroy();
        }
        super.onDestroy();
    }

    public final void restorePremium() {
        if (billingClientLifecycle == null) {
            onError(16, "billingClientLifecycle is null");
            return;
        }
        AppLog.d(TAG, "restorePremium");
        // The flag is set before the query so that its answer is routed to onRestoreResult.
        restoringPremium = true;
        billingClientLifecycle.queryPurchases();
    }

    public final void onHandlePurchase(y_2 purchase) {
        AppLog.d(TAG, "onHandlePurchase: " + purchase);

        // Only the first call after restorePremium goes to onRestoreResult; with two purchases,
        // the first gives the restore result and the second goes to onPurchaseResult.
        if (restoringPremium) {
            restoringPremium = false;
            // Restore succeeds only for a non-null purchase whose c() is 1; the null sent for an
            // empty list reports false.
            onRestoreResult(purchase != null && purchase.c() == 1);
        } else {
            if (purchase != null) onPurchaseResult(purchase.c() == 1, purchase);
            else onPurchaseResult(false, null);
        }
    }

    public final void consumePurchases() {
        if (billingClientLifecycle == null) {
            onError(17, "billingClientLifecycle is null");
            return;
        }
        billingClientLifecycle.consumeAsync();
    }

    public final void onQueryProductDetails(int responseCode) {
        // Retries depend only on whether a map was ever published, not on responseCode, which is
        // just handed to the retry task.
        if (billingClientLifecycle.productDetailsLiveData.e() == null) {
            // Retry up to three times while the product details are not available yet.
            if (retryCount > 2) return;
            AppLog.d(TAG, "onQueryProductDetails, retry in a second");
            // The task receives this activity and the code, and runs after 1000 ms through this
            // activity's handler.
            handler.postDelayed(new ProductDetailsRetryTask(this, responseCode), 1000);
            retryCount++;
            return;
        }

        Map<String, x_2> productDetailsMap = billingClientLifecycle.productDetailsLiveData.e();
        // A map without a "green_no_ads" entry leaves the stored preferences untouched.
        x_2 productDetails = productDetailsMap == null ? null : productDetailsMap.get("green_no_ads");
        Objects.toString(productDetails);

        if (productDetails != null) {
            u_2 pricingPhase = productDetails.a();
            long priceAmountMicros = pricingPhase.b();
            String priceFormatted = pricingPhase.a();
            // Writes to the SharedPreferences from n0_2.b(this); apply writes in the background,
            // and putting a null string for the offer token removes that key.
            SharedPreferences.Editor editor = n0_2.b(this).edit();
            editor.putLong("inapp_price_amount_micros", priceAmountMicros);
            editor.putString("inapp_price_formatted", priceFormatted);
            editor.putString("inapp_offer_token", null);
            editor.apply();
        }
    }

    public final void initBillingClient() {
        // The first call per activity fetches the singleton and calls create, which makes this
        // activity the owner and builds a new client; later calls only re-query purchases.
        if (billingClientLifecycle == null) {
            billingClientLifecycle = BillingClientLifecycle.getInstance(getApplication());
            billingClientLifecycle.create(this);
        } else {
            billingClientLifecycle.queryPurchases();
        }
    }

}
