/*
 * Confirmation callback for leaving the plant edit screen. Only the positive choice closes it.
 * Cancel and negative leave the screen open as it was.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ConfirmListener;

class GreenEditFinishCallback implements ConfirmListener {
    final GreenEditActivity activity;

    GreenEditFinishCallback(GreenEditActivity greenEditActivity) {
        this.activity = greenEditActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        this.activity.finish();
    }
}
