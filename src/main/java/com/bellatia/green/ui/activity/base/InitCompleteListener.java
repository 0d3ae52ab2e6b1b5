/*
 * A single shared callback passed to MobileAds.initialize; it only logs the status. The private
 * constructor makes INSTANCE the one object, so every activity reuses the same callback.
 */
package com.bellatia.green.ui.activity.base;

import app.logging.Logger;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {

    public static final InitCompleteListener INSTANCE = new InitCompleteListener();

    private InitCompleteListener() {}

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Logger.logInfo("AdBaseActivity", "onInitializationComplete, status: " + status);
    }
}
