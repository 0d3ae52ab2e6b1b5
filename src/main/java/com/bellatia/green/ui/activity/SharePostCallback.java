package com.bellatia.green.ui.activity;

/**
 * Tells whether the recommendation was posted to Twitter.
 */
public class SharePostCallback {
    private final SettingActivity activity;

    SharePostCallback(SettingActivity activity) {
        this.activity = activity;
    }

    /** Called on any thread. */
    public void onPosted(boolean succeeded) {
        activity.handler.post(new PostResultToastRunnable(activity, succeeded));
    }
}
