/*
 * Continues in-app billing start-up once the helper finishes setting up. On failure it reports the
 * error and marks billing unavailable. On success, if the activity still has its helper, it
 * registers a receiver for purchase broadcasts and then queries the inventory.
 */
package com.bellatia.green.ui.activity.base;

import android.content.IntentFilter;

import com.bellatia.iabhelper.utils.IabBroadcastReceiver;
import com.bellatia.iabhelper.utils.IabResult;
import com.bellatia.iabhelper.utils.SetupFinishedListener;

import app.logging.Logger;

class IabSetupCallback implements SetupFinishedListener {
    final IabAdBaseActivity activity;

    IabSetupCallback(IabAdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Logger.logInfo("IabAdBaseActivity", "[Iab] onIabSetupFinished: " + result);
        if (result.isFailure()) {
            // Both calls run on failure: the error is reported first, then the activity is told
            // billing cannot be used.
            activity.onIabError(result.getResponse(), "Problem setting up in-app billing: " + result.getMessage());
            activity.onIabUnavailable();
            return;
        }

        // The activity was destroyed while setting up.
        if (activity.iabHelper == null) {
            return;
        }

        // Purchases made outside the app are announced by broadcast.
        activity.broadcastReceiver = new IabBroadcastReceiver(activity);
        IntentFilter filter = new IntentFilter(IabBroadcastReceiver.ACTION);
        activity.registerReceiver(activity.broadcastReceiver, filter);

        activity.queryInventory();
    }
}
