/*
 * A handler task that calls refreshAds; refreshAds skips loading while the activity is paused.
 */
package com.bellatia.green.ui.activity.base;

public final class AdReloadRunnable implements Runnable {

    private final AdBaseActivity activity;

    public AdReloadRunnable(AdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshAds();
    }
}
