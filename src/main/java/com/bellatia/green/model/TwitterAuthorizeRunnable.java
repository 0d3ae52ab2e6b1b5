/*
 * Starts Twitter sign-in on a worker thread started by TwitterHelper.requestAuthorization. It
 * stores the new client and request token in TwitterHelper's static fields for
 * TwitterAccessRunnable to use later.
 */
package com.bellatia.green.model;

import com.bellatia.green.ui.activity.TwitterLoginCallback;

import twitter4j.TwitterException;

/**
 * Gets a request token and hands its sign-in page to the callback.
 */
class TwitterAuthorizeRunnable implements Runnable {
    private final TwitterLoginCallback callback;

    TwitterAuthorizeRunnable(TwitterLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A fresh client each time replaces any earlier one.
            TwitterHelper.twitter = TwitterHelper.newClient();
            TwitterHelper.requestToken = TwitterHelper.twitter.getOAuthRequestToken(TwitterHelper.CALLBACK_URL);
            // Runs on the worker thread, so the callback must move to the UI thread itself.
            callback.onAuthorizationUrl(TwitterHelper.requestToken.getAuthorizationURL());
        } catch (TwitterException e) {
            callback.onFailure();
        }
    }
}
