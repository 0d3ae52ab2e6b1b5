package com.bellatia.green.ui.activity;

import android.support.v4.media.session.v;
import android.widget.Toast;

import com.bellatia.libjee.ui.ConfirmListener;

/**
 * Runs when a delete of the stored path is confirmed. Cancel and negative do nothing.
 */
class DevSupportDeleteCallback implements ConfirmListener {
    final DevSupportActivity activity;
    final String path;

    DevSupportDeleteCallback(DevSupportActivity devSupportActivity, String str) {
        this.activity = devSupportActivity;
        this.path = str;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
    }

    /**
     * The result of v.b on the path picks the short toast (0 is Toast.LENGTH_SHORT). The log
     * status refreshes either way.
     */
    @Override
    public final void onPositive() {
        if (v.b(this.path)) {
            Toast.makeText(this.activity.appContext, "Delete complete!", 0).show();
        } else {
            Toast.makeText(this.activity.appContext, "Delete failed!", 0).show();
        }
        this.activity.updateLogStatus();
    }
}
