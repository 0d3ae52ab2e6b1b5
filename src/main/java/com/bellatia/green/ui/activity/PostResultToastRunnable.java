/*
 * Shows a long toast on the settings screen saying whether a post succeeded or failed.
 */
package com.bellatia.green.ui.activity;

import android.widget.Toast;

import com.bellatia.green.R;

/**
 * Tells whether the post went out.
 */
class PostResultToastRunnable implements Runnable {
    private final SettingActivity activity;
    private final boolean succeeded;

    PostResultToastRunnable(SettingActivity activity, boolean succeeded) {
        this.activity = activity;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        // SharePostCallback posts this through the activity's handler, so the toast is built on
        // that handler's thread and not on the caller's.
        Toast.makeText(activity, succeeded ? R.string.post_done : R.string.post_failed, Toast.LENGTH_LONG).show();
    }
}
