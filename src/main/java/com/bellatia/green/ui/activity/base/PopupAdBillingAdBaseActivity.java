/*
 * Adds native ad loading and binding on top of the billing base activity. loadNativeAds starts at
 * index 0, and loadNativeAd builds one AdLoader for the given index. That loader has video muted
 * at start, a NativeAdLoadedCallback given this activity and the index, and a
 * NativeAdLoadListener. Loading stops when Application.appStatus is 3 or the index reaches 2.
 * populateNativeAdView fills a NativeAdView from a loaded ad: it looks up child views by fixed
 * ids, copies the assets that are present into them and hides views whose asset is missing.
 */
package com.bellatia.green.ui.activity.base;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bellatia.green.R;
import com.bellatia.green.utils.Application;

import java.util.ArrayList;

public abstract class PopupAdBillingAdBaseActivity extends BillingAdBaseActivity {

    /**
     * Inside populateNativeAdView, the parameter of the same name hides this field.
     */
    protected AdView adView;
    protected int adLoadCount;
    protected ArrayList nativeAds = new ArrayList<NativeAd>();

    public PopupAdBillingAdBaseActivity() {
        new Handler();
    }

    protected final void loadNativeAds()
    {
        loadNativeAd(0);
    }

    final void loadNativeAd(final int nIndex) {
        // With app status 3, no ad is requested at any index.
        if (Application.appStatus == 3) {
            return;
        }
        if (nIndex >= 2) {  // At most two native ads are loaded.
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forNativeAd(new NativeAdLoadedCallback(this, nIndex));
        // Video assets start muted, and these options apply to every ad this loader returns.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new NativeAdLoadListener(this)).build();
        // The request uses default settings; results go to the callback and listener set on the
        // builder above, not back to this method.
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    protected final void populateNativeAdView(NativeAd nativeAd, final NativeAdView adView) {
        // The layout must contain all these ids with matching view types (MediaView here;
        // TextView, Button, ImageView and RatingBar below); a missing id gives a null view that
        // fails at its first use.
        final MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.ad_media);
        nativeAdMedia.setOnHierarchyChangeListener(new MediaViewHierarchyListener());
        adView.setMediaView(nativeAdMedia);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Body, call to action and star rating use INVISIBLE, so their space is kept, while
            // icon, price and store use GONE, so they collapse.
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
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        nativeAd.getExtras();

        // These three flags record which optional assets were shown and decide the advertiser line
        // further down.
        boolean starShown = false;
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            starShown = true;
        }

        String priceStr = nativeAd.getPrice();
        boolean priceShown = false;
        if (priceStr == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(priceStr);
            priceShown = true;
        }

        String storeStr = nativeAd.getStore();
        boolean storeShown = false;
        if (storeStr == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);

            // Any store text containing the Play web host is shown as "Google Play"; other values
            // are shown as given.
            if (storeStr.contains("play.google.com"))
                storeStr = "Google Play";
            ((TextView) adView.getStoreView()).setText(storeStr);
            storeShown = true;
        }

        // The separator dot appears only when both price and store are non-null and non-empty;
        // e.g. a price with an empty store hides the dot while the store view stays visible.
        if (priceStr == null || storeStr == null || priceStr.length() == 0 || storeStr.length() == 0) {
            adView.findViewById(R.id.ad_price_store_dot).setVisibility(View.GONE);
        } else {
            adView.findViewById(R.id.ad_price_store_dot).setVisibility(View.VISIBLE);
        }

        // The advertiser line is filled in when the rating is missing or when neither price nor
        // store is shown; e.g. a rated ad with a price keeps it hidden, and an unrated one shows
        // it. This branch only ever makes the line visible.
        if (nativeAd.getAdvertiser() != null && (!starShown || (!priceShown && !storeShown))) {
            TextView fbSubTitle = (TextView) adView.findViewById(R.id.ad_fb_subtitle);
            fbSubTitle.setVisibility(View.VISIBLE);
            fbSubTitle.setText(nativeAd.getAdvertiser());
            nativeAd.getAdvertiser();
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }
}
