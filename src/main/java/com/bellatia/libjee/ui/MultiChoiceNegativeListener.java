package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Maps the negative button to onCancel(). A null listener is ignored.
 */
final class MultiChoiceNegativeListener implements DialogInterface.OnClickListener {
    final MultiChoiceListener listener;

    MultiChoiceNegativeListener(MultiChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
