package com.bellatia.green.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bellatia.green.ui.activity.SharePostCallback;
import com.bellatia.green.ui.activity.TwitterLoginCallback;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter sign-in (OAuth in a web page) and posting. The access token is kept in the preferences;
 * network calls run on their own thread and answer through the callbacks.
 */
public class TwitterHelper {
    public static final String CALLBACK_URL = "green-app://twitter";
    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    private static Twitter twitter;
    private static RequestToken requestToken;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getString("twitter_token", null) != null;
    }

    public static void logout(Context context) {
        prefs(context).edit().remove("twitter_token").remove("twitter_token_secret").apply();
    }

    /** Asks Twitter for a sign-in page; the callback gets its address, or a failure. */
    public static void requestAuthorization(Context context, TwitterLoginCallback callback) {
        new Thread(() -> {
            try {
                twitter = new TwitterFactory().getInstance();
                twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
                requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                callback.onAuthorizationUrl(requestToken.getAuthorizationURL());
            } catch (TwitterException e) {
                callback.onFailure();
            }
        }).start();
    }

    /** Trades the verifier the sign-in page returned for an access token and keeps it. */
    public static void completeAuthorization(Context context, String verifier, TwitterLoginCallback callback) {
        new Thread(() -> {
            try {
                AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
                prefs(context).edit().putString("twitter_token", token.getToken())
                        .putString("twitter_token_secret", token.getTokenSecret()).apply();
                callback.onLoggedIn();
            } catch (TwitterException e) {
                callback.onFailure();
            }
        }).start();
    }

    public static void post(Context context, ShareMessage message, SharePostCallback callback) {
        new Thread(() -> {
            try {
                Twitter client = new TwitterFactory().getInstance();
                client.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
                client.setOAuthAccessToken(new AccessToken(prefs(context).getString("twitter_token", null),
                        prefs(context).getString("twitter_token_secret", null)));
                client.updateStatus(message.text);
                callback.onPosted(true);
            } catch (TwitterException e) {
                callback.onPosted(false);
            }
        }).start();
    }
}
