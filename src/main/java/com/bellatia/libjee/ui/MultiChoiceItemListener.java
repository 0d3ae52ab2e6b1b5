package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Reports each tapped item. When the listener answers non-zero (it opened something else), the
 * dialog closes.
 */
final class MultiChoiceItemListener implements DialogInterface.OnMultiChoiceClickListener {
    final MultiChoiceListener listener;

    MultiChoiceItemListener(MultiChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (listener != null && listener.onOptionSelected(which) != 0) {
            dialog.dismiss();
        }
    }
}
