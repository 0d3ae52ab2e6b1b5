package com.bellatia.green.ui.activity.base;

import android.view.View;

/**
 * Told what happens to the screen's banner: the loaded ad view is handed over to be shown.
 */
public interface AdLoadListener {

    void onAdLoaded(View adView);

    void onAdInitialized();

    void onAdFailed();

    void onAdClosed();
}
