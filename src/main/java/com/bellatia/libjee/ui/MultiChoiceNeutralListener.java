package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Maps the neutral button to onItemsConfirmed() with the checked positions, empty when none is
 * checked.
 */
final class MultiChoiceNeutralListener implements DialogInterface.OnClickListener {
    final boolean[] checked;
    final MultiChoiceListener listener;

    MultiChoiceNeutralListener(boolean[] checked, MultiChoiceListener listener) {
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onItemsConfirmed(MultiChoicePositiveListener.toPositions(checked));
        }
    }
}
