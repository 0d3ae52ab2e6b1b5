/*
 * Runnable that asks the premium-check screen to refresh its status each time it runs, holding no
 * state beyond that screen.
 */
package com.bellatia.green.ui.activity;

public final class CheckPremiumRunnable implements Runnable {
    private final CheckPremiumActivity activity;

    public CheckPremiumRunnable(CheckPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshStatus();
    }
}
