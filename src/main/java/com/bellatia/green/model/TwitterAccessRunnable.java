/*
 * Completes Twitter sign-in on a worker thread started by TwitterHelper.completeAuthorization. It
 * relies on the shared client and request token set by TwitterAuthorizeRunnable, so that runnable
 * must have finished first.
 */
package com.bellatia.green.model;

import android.content.Context;

import com.bellatia.green.ui.activity.TwitterLoginCallback;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Trades the verifier for an access token and keeps it in the preferences.
 */
class TwitterAccessRunnable implements Runnable {
    private final Context context;
    private final String verifier;
    private final TwitterLoginCallback callback;

    TwitterAccessRunnable(Context context, String verifier, TwitterLoginCallback callback) {
        this.context = context;
        this.verifier = verifier;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Uses the static client and request token, so a second sign-in started meanwhile
            // would replace what this exchange uses.
            AccessToken token = TwitterHelper.twitter.getOAuthAccessToken(TwitterHelper.requestToken, verifier);
            // These two keys are the ones isLoggedIn, logout and TwitterPostRunnable read.
            TwitterHelper.prefs(context).edit().putString("twitter_token", token.getToken())
                    .putString("twitter_token_secret", token.getTokenSecret()).apply();
            // The callbacks run on this worker thread, not the UI thread.
            callback.onLoggedIn();
        } catch (TwitterException e) {
            callback.onFailure();
        }
    }
}
