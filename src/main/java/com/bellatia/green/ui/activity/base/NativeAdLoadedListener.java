/*
 * Turns each loaded native ad into the bottom banner slot. It inflates a detached
 * UnifiedNativeAdView and registers its asset views. It fills or hides each optional asset, then
 * hides the price/store row and its separator dot when they are empty. It passes the view to the
 * activity's load listener. Last, it posts the activity's reload task 45 s ahead, so
 * loadNativeAdForBanner and this listener form a refresh loop. The loop runs until onPause cancels
 * the pending reload.
 */
package com.bellatia.green.ui.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bellatia.green.R;

import app.logging.Logger;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final AdBaseActivity activity;

    NativeAdLoadedListener(AdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        Logger.logInfo("AdBaseActivity", "[Ads][Native] onUnifiedNativeAdLoaded");
        // Clears views left in the container by an earlier refresh, so each cycle starts from an
        // empty container.
        if (activity.adContainer.getChildCount() > 0) {
            activity.adContainer.removeAllViews();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the view is attached nowhere here; it reaches the screen
        // only through the bannerListener call below.
        activity.nativeAdView = (UnifiedNativeAdView) layoutInflater.inflate(
                R.layout.ad_native_banner, null);

        // Set other ad assets.
        UnifiedNativeAdView unifiedNativeAdView = activity.nativeAdView;
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        final ViewGroup priceStoreLayout = unifiedNativeAdView.findViewById(R.id.ad_price_store_layout);

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

        // INVISIBLE keeps the button's space in the layout, while a missing icon below uses GONE
        // and collapses.
        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        nativeAd.getExtras();

        boolean hasRating = false;
        boolean hasPriceOrStore = false;
        final Double rating = nativeAd.getStarRating();
        // A rating of 0 is hidden just like a missing one. Example: 4.5 is shown as 4.5f stars and
        // counts toward hasRating.
        if (rating == null || rating == 0d) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(rating.floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);

            hasRating = true;
        }

        final String price = nativeAd.getPrice();
        // An empty price is treated the same as a missing one, and so is an empty store below.
        if (price == null || price.length() == 0) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);

            ((TextView) unifiedNativeAdView.getPriceView()).setText(price);

            hasPriceOrStore = true;
        }

        String store = nativeAd.getStore();
        if (store == null || store.length() == 0) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);

            // A store value containing a Play Store URL is shown as the plain label "Google Play".
            if (store.contains("play.google.com")) {
                store = "Google Play";
            }
            ((TextView) unifiedNativeAdView.getStoreView()).setText(store);

            hasPriceOrStore = true;
        }

        // The whole row is hidden only when price and store are both absent. Example: a price of
        // "$0.99" with no store keeps the row but hides the dot.
        if (hasPriceOrStore == false) {
            priceStoreLayout.setVisibility(View.GONE);
        } else {
            // price와 store가 둘다 있을때만 중간에 점을 하나 더 넣는다.
            if (price == null || store == null || price.length() == 0 || store.length() == 0) {
                unifiedNativeAdView.findViewById(R.id.ad_price_store_dot).setVisibility(View.GONE);
            } else {
                unifiedNativeAdView.findViewById(R.id.ad_price_store_dot).setVisibility(View.VISIBLE);
            }
        }

        nativeAd.getAdvertiser();
        // The advertiser text fills the subtitle only when the rating or the price/store row is
        // missing. When both are shown, the subtitle keeps its layout default.
        if (nativeAd.getAdvertiser() != null) {
            if (!hasRating || !hasPriceOrStore) {
                final TextView tv = unifiedNativeAdView.findViewById(R.id.ad_fb_subtitle);
                tv.setVisibility(View.VISIBLE);
                tv.setText(nativeAd.getAdvertiser());

                nativeAd.getAdvertiser();
            }
        }

        // Called after every asset view is registered and filled, so the ad is bound to a complete
        // view.
        unifiedNativeAdView.setNativeAd(nativeAd);

        if (activity.bannerListener != null)
            activity.bannerListener.onAdLoaded(activity.nativeAdView);

        // Replaces any pending reload with one 45000 ms (45 s) ahead; refreshAds then loads the
        // next native ad if the activity is still active.
        activity.handler.removeCallbacks(activity.reloadAdRunnable);
        activity.handler.postDelayed(activity.reloadAdRunnable, 45000);
    }
}
