/*
 * Sends a post on a worker thread started by TwitterHelper.post. It builds its own client instead
 * of the shared sign-in client, so posting works after a restart as long as the token is still in
 * the preferences.
 */
package com.bellatia.green.model;

import android.content.Context;

import com.bellatia.green.ui.activity.SharePostCallback;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Posts the message with the kept access token and reports whether it went out.
 */
class TwitterPostRunnable implements Runnable {
    private final Context context;
    private final ShareMessage message;
    private final SharePostCallback callback;

    TwitterPostRunnable(Context context, ShareMessage message, SharePostCallback callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Twitter client = TwitterHelper.newClient();
            // The token and secret come from the keys TwitterAccessRunnable writes.
            client.setOAuthAccessToken(new AccessToken(TwitterHelper.prefs(context).getString("twitter_token", null),
                    TwitterHelper.prefs(context).getString("twitter_token_secret", null)));
            // Only the message text is sent, as a status update.
            client.updateStatus(message.text);
            // onPosted is called on this worker thread with true on success and false when Twitter
            // throws.
            callback.onPosted(true);
        } catch (TwitterException e) {
            callback.onPosted(false);
        }
    }
}
