package com.bellatia.green.ui.activity;

import android.app.Activity;

/**
 * Steps of the Twitter sign-in, reported from TwitterHelper's thread: the page to show, success
 * (RESULT_OK) or failure (RESULT_CANCELED); both of the last close the screen.
 */
public class TwitterLoginCallback {
    private final TwitterLoginActivity activity;

    TwitterLoginCallback(TwitterLoginActivity activity) {
        this.activity = activity;
    }

    public void onAuthorizationUrl(String url) {
        activity.handler.post(new LoadAuthPageRunnable(activity, url));
    }

    public void onLoggedIn() {
        finish(Activity.RESULT_OK);
    }

    public void onFailure() {
        finish(Activity.RESULT_CANCELED);
    }

    private void finish(int result) {
        activity.handler.post(new LoginFinishRunnable(activity, result));
    }
}
