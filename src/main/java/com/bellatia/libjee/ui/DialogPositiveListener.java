/*
 * Positive-button handler that calls ConfirmListener.onPositive, ignoring the button index, and
 * does nothing for a null listener.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {
    final ConfirmListener listener;

    DialogPositiveListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onPositive();
        }
    }
}
