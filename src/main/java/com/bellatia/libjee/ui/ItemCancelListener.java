package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Forwards a cancel of the list dialog to onCancel(). A null listener is ignored.
 */
final class ItemCancelListener implements DialogInterface.OnCancelListener {
    final ItemSelectListener listener;

    ItemCancelListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
