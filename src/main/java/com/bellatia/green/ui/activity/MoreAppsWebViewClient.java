/*
 * Intercepts navigation in the MoreAppsActivity web view. A URL containing one of four app-store
 * link prefixes is opened through an ACTION_VIEW intent, so the system hands it to a store app or
 * browser instead of the web view; every other URL falls through to the default WebViewClient
 * handling.
 */
package com.bellatia.green.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MoreAppsWebViewClient extends WebViewClient {

    final MoreAppsActivity activity;

    MoreAppsWebViewClient(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
            
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matching uses contains, so a prefix found anywhere in the URL, including inside a query
        // string, triggers the external launch.
        if (url.contains("https://play.google.com/store/apps/details") // google play
                || url.contains("http://tsto.re")
                || url.contains("http://www.amazon.com/gp/mas/dl/android?p=") // amazon app store
                || url.contains("http://app.mi.com/detail")) { // xiaomi
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            // Returning true tells the web view that this load has been handled.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
