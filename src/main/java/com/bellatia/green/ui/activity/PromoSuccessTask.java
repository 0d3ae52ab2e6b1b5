/*
 * Applies a successful redeem on InfoActivity: sets result code 3003, hides the promo entry
 * layout, turns on the apple-enabled preference and shows an OK dialog.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

import app.green.prefs.AppPrefs;

class PromoSuccessTask implements Runnable {

    final PromoResultListener task;

    PromoSuccessTask(PromoResultListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.task.info.activity.setResult(3003);
        task.task.info.activity.promoLayout.setVisibility(View.GONE);

        AppPrefs.setAppleEnabled(task.task.info.activity.appContext, true);

        String msg;

        // A non-empty message from the result takes priority; null or empty falls back to the
        // generic valid-code string.
        if (task.task.message != null && task.task.message.length() > 0) {
            msg = task.task.message;
        } else {
            msg = task.task.info.context.getApplicationContext().getString(R.string.msg_promocode_valid);
        }

        Context context = task.task.info.context;
        DialogUtils.showOkDialog(context, context.getApplicationContext().getString(R.string.buy_no_ads_title),
                msg, task.task.info.context.getApplicationContext().getString(android.R.string.ok),
                false, null);
    }
}
