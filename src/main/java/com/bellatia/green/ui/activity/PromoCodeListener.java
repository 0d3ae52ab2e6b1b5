/*
 * Starts promo-code verification from InfoActivity's input dialog. Null or empty input is ignored;
 * otherwise a progress dialog is shown and verifyPromoCode is called with a PromoCallback.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.InputResultListener;

import app.data.GreenDatabase;

class PromoCodeListener implements InputResultListener {

    final InfoActivity activity;

    PromoCodeListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(final String input) {
        if (input == null || input.length() == 0) {
            return;
        }

        // The progress dialog stays up until PromoResultTask dismisses it.
        DialogUtils.showProgressDialog(activity, null,
                activity.getApplicationContext().getString(R.string.msg_verify_promocode), true, true, null);

        GreenDatabase db = GreenDatabase.getInstance(activity);
        // The activity is passed both as the activity and as the context, so later dialogs attach
        // to this screen.
        db.verifyPromoCode(input, new PromoCallback(activity, activity));
    }

    @Override
    public void onCancel() {

    }
}
