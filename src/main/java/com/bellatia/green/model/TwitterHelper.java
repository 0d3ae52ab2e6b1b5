package com.bellatia.green.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bellatia.green.ui.activity.SharePostCallback;
import com.bellatia.green.ui.activity.TwitterLoginCallback;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in (OAuth in a web page) and posting. The access token is kept in the preferences;
 * network calls run on their own thread and answer through the callbacks.
 */
public class TwitterHelper {
    public static final String CALLBACK_URL = "green-app://twitter";
    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    static Twitter twitter;
    static RequestToken requestToken;

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getString("twitter_token", null) != null;
    }

    public static void logout(Context context) {
        prefs(context).edit().remove("twitter_token").remove("twitter_token_secret").apply();
    }

    /** A client that gives up after a few seconds when Twitter can't be reached. */
    static Twitter newClient() {
        Twitter client = new TwitterFactory(new ConfigurationBuilder()
                .setHttpConnectionTimeout(5000).setHttpReadTimeout(5000).build()).getInstance();
        client.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
        return client;
    }

    /** Asks Twitter for a sign-in page; the callback gets its address, or a failure. */
    public static void requestAuthorization(Context context, TwitterLoginCallback callback) {
        new Thread(new TwitterAuthorizeRunnable(callback)).start();
    }

    /** Trades the verifier the sign-in page returned for an access token and keeps it. */
    public static void completeAuthorization(Context context, String verifier, TwitterLoginCallback callback) {
        new Thread(new TwitterAccessRunnable(context, verifier, callback)).start();
    }

    public static void post(Context context, ShareMessage message, SharePostCallback callback) {
        new Thread(new TwitterPostRunnable(context, message, callback)).start();
    }
}
