/*
 * Adds native popup ads on top of the billing activity. loadPopupAd requests an ad for slot 0 or 1
 * with video muted at start. It gives the slot index to PopupAdLoadedListener and failures to
 * PopupAdListener, and it ignores any higher index. populateNativeAdView binds an ad to an already
 * inflated view that has the expected IDs. It fills the media, headline and optional assets, but
 * it hides price and store only when they are null. loadFirstPopupAd starts at slot 0.
 */
package com.bellatia.green.ui.activity.base;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bellatia.green.R;
import com.bellatia.green.utils.Application;

import java.util.ArrayList;
import java.util.List;

public abstract class PopupAdIabAdBaseActivity extends IabAdBaseActivity {

    /**
     * A Handler separate from the one AdBaseActivity uses for ad init and reload.
     */
    final Handler handler = new Handler();

    int popupAdRetryCount;

    protected List popupAds = new ArrayList();
    protected int popupAdIndex = 0;

    protected AdView popupAdView;

    /**
     * Caps popup loading at two slots: index 0 and 1 load, and 2 or more return at once. The index
     * travels with the listener so it can tell which slot was filled.
     */
    final void loadPopupAd(final int index) {
        if (Application.isAdX()) {
            return;
        } else {
            if (index >= 2) {
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_POPUP_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new PopupAdLoadedListener(this, index));

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.withAdListener(new PopupAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Each findViewById result is cast to the type of its asset, so the given layout must have
     * these IDs with matching view types.
     */
    protected void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // The listener is attached before the media view is registered, so it is told when the SDK
        // adds or removes the media content's child views.
        mediaView.setOnHierarchyChangeListener(new MediaViewHierarchyListener(this));
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space, so the layout does not shift when an ad has no
            // body text.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        nativeAd.getExtras();

        boolean hasRating = false;
        // Unlike the banner, only null hides the stars here; a rating of 0 is shown as an empty
        // bar. INVISIBLE keeps its space.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(
                    nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            hasRating = true;
        }

        boolean hasPriceOrStore = false;
        String price = nativeAd.getPrice();
        // Only null hides the price. An empty string still shows an empty view and counts toward
        // hasPriceOrStore, and the store check below works the same way.
        if (price == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);

            ((TextView) adView.getPriceView()).setText(price);

            hasPriceOrStore = true;
        }

        String store = nativeAd.getStore();
        if (store == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);

            if (store.contains("play.google.com")) {
                store = "Google Play";
            }
            ((TextView) adView.getStoreView()).setText(store);

            hasPriceOrStore = true;
        }

        // price와 store가 둘다 있을때만 중간에 점을 하나 더 넣는다.
        if (price == null || store == null || price.length() == 0 || store.length() == 0) {
            adView.findViewById(R.id.ad_price_store_dot).setVisibility(View.GONE);
        } else {
            adView.findViewById(R.id.ad_price_store_dot).setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() != null) {
            // The advertiser fills the subtitle only when the rating or both price and store are
            // missing.
            if (!hasRating || !hasPriceOrStore) {
                final TextView tv = adView.findViewById(R.id.ad_fb_subtitle);
                tv.setVisibility(View.VISIBLE);
                tv.setText(nativeAd.getAdvertiser());

                nativeAd.getAdvertiser();
            }
        }

        // Bound last, after every asset is set, so the SDK sees the completed view, including the
        // media content.
        adView.setNativeAd(nativeAd);
    }

    protected void loadFirstPopupAd() {
        loadPopupAd(0);
    }
}
