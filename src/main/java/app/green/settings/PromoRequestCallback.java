/*
 * Receives the promo-code verification result and posts it to the fragment's handler as a
 * PromoResultRunnable after a delay of one second.
 */
package app.green.settings;

import android.content.Context;

import server.callback.PromoCodeListener;

class PromoRequestCallback implements PromoCodeListener {
    final SettingsFragment fragment;
    final Context context;

    PromoRequestCallback(SettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResult(int responseCode, boolean success, String code, String msg) {
        // responseCode is passed last and becomes the runnable's errorCode.
        fragment.handler.postDelayed(new PromoResultRunnable(this, success, code, msg, responseCode), 1000L);
    }
}
