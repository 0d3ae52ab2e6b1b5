/*
 * Forwards a dialog cancel, from the back key or an outside touch, to a ConfirmListener's
 * onCancel, and does nothing when the listener is null.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DialogCancelCallback implements DialogInterface.OnCancelListener {
    final ConfirmListener listener;

    DialogCancelCallback(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
