package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Forwards the tapped list item to onItemSelected(). A null listener is ignored.
 */
final class ItemClickListener implements DialogInterface.OnClickListener {
    final ItemSelectListener listener;

    ItemClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onItemSelected(which);
        }
    }
}
