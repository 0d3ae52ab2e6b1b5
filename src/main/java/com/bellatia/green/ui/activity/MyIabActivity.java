/*
 * Screen that sells the ad-free premium upgrade, restores an earlier purchase, and can offer a
 * rewarded video ad. The billing base class reports outcomes through the overridden callbacks.
 * Each success path sets the AppPrefs flag, sets Application.debugMode and closes the screen. A
 * failed onIabResult shows the product price and caches it under "apple_price" in the default
 * SharedPreferences, and onCreate reads it back so a price appears before billing answers. The
 * rewarded ad object exists only when reward ads are on and the user is not premium, so every use
 * and lifecycle forward checks it for null.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.IabAdBaseActivity;
import com.bellatia.green.utils.Application;
import com.bellatia.iabhelper.utils.IabPurchaseListener;
import com.bellatia.iabhelper.utils.Purchase;
import com.bellatia.libjee.ui.DialogUtils;
import app.green.prefs.AppPrefs;

public class MyIabActivity extends IabAdBaseActivity implements View.OnClickListener, IabPurchaseListener {

    private Handler mHandler = new Handler();
    private ViewGroup purchaseBtnContainer;
    private TextView premiumDescTextView;
    private TextView priceTextView;
    private TextView purchaseCountTextView;
    private ViewGroup purchaseCountLayout;

    /**
     * Stays null unless onCreate takes the reward branch, which happens only with
     * Application.useRewardAd on and the user not premium.
     */
    RewardedVideoAd rewardedVideoAd;
    /**
     * Set when the reward button is tapped before an ad has finished loading, alongside the
     * cancellable progress dialog.
     */
    boolean waitingForAd = false;

    // Loads the next rewarded video ad.
    void buildRewardedAdRequest() {
        // Needs rewardedVideoAd to be non-null, so it may only be called after onCreate has
        // created the ad instance.
        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    final void showRewardedAd() {
        // Does nothing if no ad was created or none has loaded yet, so callers need no checks of
        // their own.
        final boolean isLoaded = rewardedVideoAd != null && rewardedVideoAd.isLoaded();
        if (isLoaded) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onInventoryLoaded(Purchase purchase) {
        // Unlike the other success paths, this one shows no toast; it logs the purchase event with
        // value 2 before closing.
        AppPrefs.setAppleEnabled(getApplicationContext(), true);

        Application.debugMode = true;
        ((Application) getApplication()).logEvent("my_iab", "buy_no_ads_ticket", 2);
        finish();
    }

    @Override
    protected void onAdsVisibilityChanged(boolean enabled) {
        // A true flag counts as a successful restore and unlocks premium; false only tells the
        // user the restore failed and leaves the screen open.
        if (enabled) {
            Toast.makeText(this, R.string.premium_restore_success_msg, Toast.LENGTH_LONG).show();
            AppPrefs.setAppleEnabled(getApplicationContext(), true);

            Application.debugMode = true;
            finish();
        } else {
            Toast.makeText(this, R.string.premium_restore_fail_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onIabResult(boolean success, Purchase info) {
        if (success) {
            Toast.makeText(this, R.string.premium_restore_success_msg, Toast.LENGTH_LONG).show();
            AppPrefs.setAppleEnabled(getApplicationContext(), true);

            Application.debugMode = true;
            finish();
        } else {
            // On failure the screen stays open and shows the price instead.
            String priceString = getNoAdsSkuDetail();
            // A price such as "₩1,200" becomes "1,200원", with the won sign replaced by a trailing
            // 원; prices in other currencies are kept unchanged.
            if (priceString.startsWith("₩")) {
                priceString = priceString.replace("₩", "") + "원";
            }

            // save price
            Context context = getApplicationContext();
            // The price is cached only when an application context is available; the text view is
            // updated either way.
            if (context != null) {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("apple_price", priceString);
                editor.apply();
            }
            priceTextView.setText(priceString);
        }
    }

    @Override
    protected void onPremiumPurchased() {
        Toast.makeText(this, R.string.premium_restore_success_msg, Toast.LENGTH_LONG).show();
        AppPrefs.setAppleEnabled(getApplicationContext(), true);

        Application.debugMode = true;
        finish();
    }

    @Override
    protected void onIabUnavailable() {
        // Billing is not ready yet, so the user is only asked to retry; no state changes.
        Toast.makeText(getApplicationContext(), R.string.retry_in_a_sec, Toast.LENGTH_SHORT).show();
    }

    // Listener
    @Override
    public void onClick(View view) {
        // The restore button has a listener only for non-premium users, because onCreate hides its
        // layout otherwise.
        switch (view.getId()) {
            case R.id.premium_restore_btn:
                ((Application) getApplication()).logEvent("my_iab", "button_premium_restore", 0);
                checkPremiumPurchase();
                break;
            case R.id.purchase_btn_container:
                ((Application) getApplication()).logEvent("my_iab", "button_purchse_premium", 0);
                buyPremium();
                ((Application) getApplication()).logEvent("my_iab", "buy_no_ads_ticket", 1);
                break;
            case R.id.reward_btn:
                ((Application) getApplication()).logEvent("my_iab", "button_reward", 0);
                // If no ad is ready, the request is remembered through waitingForAd and a
                // cancellable progress dialog is shown instead of failing silently.
                final boolean isLoaded = rewardedVideoAd != null && rewardedVideoAd.isLoaded();
                if (isLoaded) {
                    showRewardedAd();
                } else {
                    waitingForAd = true;
                    DialogUtils.showProgressDialog(this, null, getString(R.string.reward_loading), true, true, new IabCancelListener(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_iab);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new CloseClickListener(this));

        // Billing setup starts here, and its callbacks later write into priceTextView and the
        // prefs.
        initIabHelper();

        premiumDescTextView = (TextView) findViewById(R.id.premium_desc_textview);
        String premiumDescText = getString(R.string.premium_benefit_desc) + "\n\n" + "• " + getString(R.string.premium_benefit_adfree)
                + "\n" + "• " + getString(R.string.premium_benefit_support_us);
        premiumDescTextView.setText(premiumDescText);

        purchaseBtnContainer = (ViewGroup) findViewById(R.id.purchase_btn_container);
        purchaseBtnContainer.setOnClickListener(this);

        priceTextView = (TextView) findViewById(R.id.price_textview);
        String priceString = "";
        Context context = getApplicationContext();
        if (context != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Empty until a failed onIabResult has stored a price, so the first visit may show a
            // blank price.
            priceString = prefs.getString("apple_price", "");
        }
        priceTextView.setText(priceString);

        // Premium users cannot restore again, so the whole restore section is hidden and the
        // button gets no listener.
        if (AppPrefs.isApple(getApplicationContext())) {
            View restoreLayout = findViewById(R.id.premium_restore_layout);
            restoreLayout.setVisibility(View.GONE);
        } else {
            View premiumRestoreBtn = findViewById(R.id.premium_restore_btn);
            premiumRestoreBtn.setOnClickListener(this);
        }

        // purchase count
        purchaseCountLayout = (ViewGroup) findViewById(R.id.purchase_count_layout);
        // The count row is shown only while Application.adsEnabled is true.
        purchaseCountLayout.setVisibility(Application.adsEnabled == true ? View.VISIBLE : View.GONE);
        purchaseCountTextView = (TextView) findViewById(R.id.purchase_count_textview);
        int purchaseCount = 0;
        context = getApplicationContext();
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Reads the stored count under "apple_count", which defaults to 0 when the key is
            // absent.
            purchaseCount += prefs.getInt("apple_count", 0);
        }
        purchaseCount += 0;
        purchaseCountTextView.setText(String.valueOf(purchaseCount));

        View rewardButton = findViewById(R.id.reward_btn);
        rewardButton.setOnClickListener(this);
        // When the reward section is hidden, no ad object is created and rewardedVideoAd stays
        // null for the rest of the activity.
        if (!Application.useRewardAd || AppPrefs.isApple(getApplicationContext())) {
            View rewardLayout = findViewById(R.id.reward_layout);
            rewardLayout.setVisibility(View.GONE);
        } else {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            // Use an activity context to get the rewarded video instance.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(this));
            // Starts the first load right away so an ad may be ready by the time the user taps the
            // reward button.
            rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", adRequestBuilder.build());

        }
    }

    @Override
    protected void onDestroy() {
        // The ad object is created only on the reward branch, so each lifecycle forward checks it
        // for null first.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        super.onResume();
    }
}
