/*
 * Runnable that calls refreshPremium on CheckPremiumActivity, so the refresh can be queued instead
 * of called directly.
 */
package com.bellatia.green.ui.activity;

class RefreshPremiumTask implements Runnable {

    final CheckPremiumActivity activity;

    RefreshPremiumTask(CheckPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshPremium();
    }
}
