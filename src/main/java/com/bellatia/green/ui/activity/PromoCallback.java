/*
 * Takes the promo-code verification result and, after a 1000 ms delay on InfoActivity's handler,
 * runs PromoResultTask with all four values. It keeps a separate context that PromoResultTask and
 * PromoSuccessTask use for strings and dialogs.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;

import app.common.server.callback.PromoCodeResultListener;

class PromoCallback implements PromoCodeResultListener {

    final InfoActivity activity;
    final Context context;

    PromoCallback(InfoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onPromoResult(final int responseCode, final boolean premium,
                              final String code, final String message) {
        activity.handler.postDelayed(new PromoResultTask(this, premium, code, message, responseCode), 1000);
    }
}
