package com.bellatia.green.ui.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellatia.green.model.TwitterHelper;

/**
 * The Twitter sign-in page: the spinner stops once a page is shown, and the redirect to the
 * callback address carries the verifier that completes the sign-in.
 */
class LoginWebViewClient extends WebViewClient {
    private final TwitterLoginActivity activity;

    LoginWebViewClient(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(TwitterHelper.CALLBACK_URL)) {
            String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
            TwitterHelper.completeAuthorization(activity.getApplicationContext(), verifier, new TwitterLoginCallback(activity));
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressSpinner.setLoading(false);
    }
}
