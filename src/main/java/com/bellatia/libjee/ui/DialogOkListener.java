/*
 * Click handler for the OK dialog's single button that calls OkCancelListener.onOk, or does
 * nothing when the listener is null.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final OkCancelListener listener;

    DialogOkListener(OkCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onOk();
        }
    }
}
