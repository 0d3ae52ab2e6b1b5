/*
 * On a positive answer, calls register on the GreenDatabase instance with the app id, a null
 * argument and -1, and routes the result code to PremiumResultListener; negative and cancel do
 * nothing.
 */
package com.bellatia.green.ui.activity;

import app.data.GreenDatabase;
import com.bellatia.libjee.ui.ConfirmListener;
import com.bellatia.libjee.utils.AppInit;

class DevSupportCallback implements ConfirmListener {

    final DevSupportActivity activity;

    DevSupportCallback(DevSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        GreenDatabase db = GreenDatabase.getInstance(activity.appContext);
        // Passing this lets PremiumResultListener later reach the activity's handler.
        db.register(AppInit.getAppId(activity.appContext), null, -1, new PremiumResultListener(this));
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onCancel() {

    }
}
