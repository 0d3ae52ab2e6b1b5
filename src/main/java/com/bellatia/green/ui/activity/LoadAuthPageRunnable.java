package com.bellatia.green.ui.activity;

/**
 * Shows Twitter's sign-in page in the login screen's WebView.
 */
class LoadAuthPageRunnable implements Runnable {
    private final TwitterLoginActivity activity;
    private final String url;

    LoadAuthPageRunnable(TwitterLoginActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.authUrl = url;
        activity.webView.loadUrl(url);
    }
}
