/*
 * Forwards a dialog cancel to an OkCancelListener's onCancel for the OK-only dialog, and does
 * nothing when no listener was given.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final OkCancelListener listener;

    DialogCancelListener(OkCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
