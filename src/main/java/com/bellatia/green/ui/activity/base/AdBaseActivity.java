/*
 * Drives ads for an activity: choosing between a native ad or an adaptive banner for the bottom
 * slot, plus one interstitial. initAd does the setup, but only once an ad type is known; until
 * then it hands off to InitAdRunnable, which retries every 500 ms. After setup, reloads are tied
 * to the lifecycle. onPause clears adActive and cancels the pending reload, and onResume posts a
 * fresh reload 10 s later through the shared handler. Loaded views go to the registered
 * AdLoadListener, and the activity's floating action button is lifted by the banner height so the
 * ad does not cover it.
 */
package com.bellatia.green.ui.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bellatia.green.R;
import com.bellatia.green.utils.AdType;
import com.bellatia.green.utils.Application;
import com.bellatia.green.utils.LayoutDimens;

import app.logging.Logger;

public abstract class AdBaseActivity extends BaseActivity {
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * activity; both initAdRunnable and reloadAdRunnable run through it.
     */
    Handler handler = new Handler();
    boolean adInitStarted;

    public ViewGroup adContainer;
    public FloatingActionButton adFab;
    protected com.google.android.gms.ads.AdView bannerAdView;
    protected UnifiedNativeAdView nativeAdView;
    protected InterstitialAd interstitialAd;

    protected boolean nativeAdInited = false;

    /**
     * Becomes true only at the very end of initAd, so a call that returned early for AdType.NONE
     * leaves it false; scheduleAdReload and onPause both do nothing until it is set.
     */
    private boolean adInitialized = false;
    /**
     * Starts true, so the scheduleAdReload right after initAd posts nothing; only a pause followed
     * by a resume flips it and posts a reload.
     */
    protected boolean adActive = true;

    /**
     * Shared by initAd and InitAdRunnable; when it reaches 10, InitAdRunnable stops waiting and
     * forces the ADMOB type.
     */
    int initRetryCount = 0;

    AdLoadListener bannerListener;

    private AdListener adListener = null;

    Runnable initAdRunnable;
    Runnable reloadAdRunnable;

    public AdBaseActivity() {
        initAdRunnable = new InitAdRunnable(this);
        reloadAdRunnable = new AdReloadRunnable(this);
    }

    public void setBannerListener(AdLoadListener listener) {
        bannerListener = listener;
    }

    /**
     * Removing before posting keeps at most one pending reload, so the ad refreshes once 10000 ms
     * (10 s) after the activity becomes active again.
     */
    public void scheduleAdReload() {
        if (adInitialized) {
            if (!adActive) {
                adActive = true;

                handler.removeCallbacks(reloadAdRunnable);
                handler.postDelayed(reloadAdRunnable, 10000);
            }
        }
    }

    public void hideAds() {
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.GONE);
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With no ad type chosen, a retry is posted 500 ms later and the method returns without
     * marking itself initialized. Example: ten retries of 500 ms each bring initRetryCount to 10
     * after about 5 s, and InitAdRunnable then forces ADMOB and calls back in.
     */
    protected void initAd() {
        if (Application.adType == AdType.NONE) {
            handler.postDelayed(initAdRunnable, 500);
            initRetryCount++;
            return;
        }

        if (adInitialized) {
            Logger.logInfo("AdBaseActivity", "[Ads] initAd: already initialized!!");
            return;
        }

        if (Application.isAdX()) {
        } else {
            Logger.logInfo("AdBaseActivity", "[Ads] initAd, sNativeAdInited: " + nativeAdInited);

            // The flag is per instance, so each activity instance sets the test-device
            // configuration and starts the SDK at most once.
            if (!nativeAdInited) {
                nativeAdInited = true;

                Logger.logInfo("AdBaseActivity", "[Ads] initAd, MobileAds.initialize");
                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder().setTestDeviceIds(Application.testDeviceIds).build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                MobileAds.initialize(this, InitCompleteListener.INSTANCE);

                // Plays ad audio at half of the app's volume.
                MobileAds.setAppVolume(0.5f);
            }

            if (Application.useNativeAd) {
                loadNativeAdForBanner();
            } else {
                loadBannerAd();
            }

            if (interstitialAd == null) {
                Logger.logInfo("AdBaseActivity", "[Ads][Interstitial] initInterstitialAd");
                if (Application.isAdX()) {
                } else {
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(
                            "YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.setAdListener(adListener);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }

            if (bannerListener != null)
                bannerListener.onAdInitialized();
        }

        // The margin is added with +=, so this must run once per activity; the adInitialized check
        // above returns before reaching here on repeat calls.
        if (adFab != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) adFab.getLayoutParams();
            params.bottomMargin += getResources().getDimensionPixelSize(R.dimen.banner_ad_height);
            adFab.setLayoutParams(params);
        }

        adInitialized = true;
    }

    /**
     * Called by reloadAdRunnable. In banner mode loadBannerAd returns at once when a banner view
     * already exists, so only native mode actually loads a new ad here.
     */
    public void refreshAds() {
        if (adActive) {
            if (Application.useNativeAd) {
                loadNativeAdForBanner();
            } else {
                loadBannerAd();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutDimens.updateDimensions(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        if (Application.isAdX()) {
        } else {
            nativeAdView = null;
        }

        if (bannerAdView != null)
            bannerAdView.destroy();

        super.onDestroy();
    }

    /**
     * Cancelling the pending reload stops the refresh loop while the activity is in the
     * background; onResume restarts it.
     */
    @Override
    protected void onPause() {
        if (adInitialized) {
            adActive = false;
            handler.removeCallbacks(reloadAdRunnable);
        }

        Application.isAdX();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        scheduleAdReload();

        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * Builds at most one AdView per activity. The width is converted to dp for the adaptive size.
     * Example: 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    void loadBannerAd() {
        if (bannerAdView != null) {
            return;
        }

        Logger.logInfo("AdBaseActivity", "[Ads][Banner] loadBannerAd");
        bannerAdView = new com.google.android.gms.ads.AdView(this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);

        bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));

        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        int bgColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
        bannerAdView.setBackgroundColor(bgColor);

        bannerAdView.loadAd(new AdRequest.Builder().build());

        bannerAdView.setAdListener(new BannerAdListener(this));
    }

    /**
     * Builds a new AdLoader on every call. NativeAdLoadedListener fills the view and posts the
     * next reload 45 s later, and NativeBannerAdListener receives the loader's ad events.
     */
    private void loadNativeAdForBanner() {
        Logger.logInfo("AdBaseActivity", "[Ads][Native] loadNativeAdForBanner");

        if (Application.isAdX()) {
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new NativeAdLoadedListener(this));

            AdLoader adLoader = builder.withAdListener(new NativeBannerAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
