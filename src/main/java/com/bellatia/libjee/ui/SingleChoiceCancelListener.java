package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Forwards a cancel of the single-choice dialog to onCancel(). A null listener is ignored.
 */
final class SingleChoiceCancelListener implements DialogInterface.OnCancelListener {
    final ItemSelectListener listener;

    SingleChoiceCancelListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
