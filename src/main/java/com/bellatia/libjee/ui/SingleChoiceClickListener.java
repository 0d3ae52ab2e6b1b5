package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * The single-choice dialog has no buttons, so a tap closes it and reports the position.
 */
final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
    final ItemSelectListener listener;

    SingleChoiceClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onItemSelected(which);
        }
    }
}
