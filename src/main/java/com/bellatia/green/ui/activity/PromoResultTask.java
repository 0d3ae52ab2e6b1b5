/*
 * Acts on a promo-code verification result. It first dismisses the progress dialog, then either
 * redeems the code as premium through GreenDatabase.redeemPromo, with PromoResultListener going on
 * to PromoSuccessTask, or shows an error dialog. Its fields hold the verification result so
 * PromoSuccessTask can read them through the listener chain.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;

import app.data.GreenDatabase;

class PromoResultTask implements Runnable {

    final PromoCallback info;
    final boolean premium;
    final String code;
    final String message;
    final int responseCode;

    PromoResultTask(PromoCallback info, boolean premium, String code, String message, int responseCode) {
        this.info = info;
        this.premium = premium;
        this.code = code;
        this.message = message;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
        DialogUtils.dismissProgressDialog();

        if (premium) {
            GreenDatabase db = GreenDatabase.getInstance(info.activity.appContext);
            // The code is passed with a promo_ prefix and the current timestamp, so code ABC goes
            // in as promo_ABC.
            db.redeemPromo(AppInit.getAppId(info.activity.appContext), null, null,
                    "promo_" + code, CalendarDate.currentTimestamp(), 3,
                    new PromoResultListener(this));
        } else {
            // Response codes 40000, 40001 and 40002 pick the not-valid, already-used and
            // promo-ended messages; any other code leaves msg empty, so the dialog carries an
            // empty message.
            String msg = "";

            if (responseCode == 40000) {
                msg = info.context.getApplicationContext().getString(R.string.msg_promocode_not_valid);
            } else if (responseCode == 40001) {
                msg = info.context.getApplicationContext().getString(R.string.msg_promocode_already_used);
            } else if (responseCode == 40002) {
                msg = info.context.getApplicationContext().getString(R.string.msg_promocode_promo_end);
            }

            Context context = info.context;
            DialogUtils.showOkDialog(context, context.getApplicationContext().getString(R.string.buy_no_ads_title),
                    msg, info.context.getApplicationContext().getString(android.R.string.ok),
                    false, null);
        }
    }
}
