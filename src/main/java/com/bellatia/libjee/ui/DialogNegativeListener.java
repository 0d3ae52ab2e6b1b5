/*
 * Button click handler that calls a ConfirmListener's onNegative, ignoring the dialog and button
 * index passed in, and skipping a null listener.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
    final ConfirmListener listener;

    DialogNegativeListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onNegative();
        }
    }
}
