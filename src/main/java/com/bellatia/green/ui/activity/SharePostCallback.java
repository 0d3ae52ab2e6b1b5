package com.bellatia.green.ui.activity;

import android.widget.Toast;

import com.bellatia.green.R;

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
        activity.handler.post(() -> Toast.makeText(activity, succeeded ? R.string.post_done : R.string.post_failed,
                Toast.LENGTH_LONG).show());
    }
}
