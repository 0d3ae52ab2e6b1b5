/*
 * Takes the result code of the register call started by DevSupportCallback and posts a
 * RemovePromoTask with it to the activity's handler, so the follow-up work runs on that handler's
 * thread.
 */
package com.bellatia.green.ui.activity;

import server.callback.ResultCodeListener;

class PremiumResultListener implements ResultCodeListener {

    final DevSupportCallback parent;

    PremiumResultListener(DevSupportCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int resultCode) {
        parent.activity.handler.post(new RemovePromoTask(this, resultCode));
    }
}
