/*
 * Passes the redeemPromo response back to the UI by posting PromoSuccessTask on InfoActivity's
 * handler; the response code itself is not inspected.
 */
package com.bellatia.green.ui.activity;

import app.common.server.callback.ResponseCodeListener;

class PromoResultListener implements ResponseCodeListener {

    final PromoResultTask task;

    PromoResultListener(PromoResultTask task) {
        this.task = task;
    }

    @Override
    public void onResponseCode(int responseCode) {
        task.info.activity.handler.post(new PromoSuccessTask(this));
    }
}
