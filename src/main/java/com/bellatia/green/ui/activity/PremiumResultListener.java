package com.bellatia.green.ui.activity;

import app.common.server.callback.ResultCodeListener;

class PremiumResultListener implements ResultCodeListener {

    final DevSupportCallback parent;

    PremiumResultListener(DevSupportCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResultCode(int resultCode) {
        parent.activity.handler.post(new RemovePromoTask(this, resultCode));
    }
}
