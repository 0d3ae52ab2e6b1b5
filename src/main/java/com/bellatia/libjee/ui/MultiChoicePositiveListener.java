package com.bellatia.libjee.ui;

import android.content.DialogInterface;

/**
 * Maps the positive button to onSelectionChanged() with the checked positions, or null when none
 * is checked. The dialog keeps the checked array up to date as items are tapped.
 */
final class MultiChoicePositiveListener implements DialogInterface.OnClickListener {
    final boolean[] checked;
    final MultiChoiceListener listener;

    MultiChoicePositiveListener(boolean[] checked, MultiChoiceListener listener) {
        this.checked = checked;
        this.listener = listener;
    }

    /**
     * {true, false, true} gives {0, 2}.
     */
    static long[] toPositions(boolean[] checked) {
        int count = 0;
        for (boolean c : checked) {
            if (c) {
                count++;
            }
        }
        long[] positions = new long[count];
        int j = 0;
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                positions[j++] = i;
            }
        }
        return positions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            long[] positions = toPositions(checked);
            listener.onSelectionChanged(positions.length == 0 ? null : positions);
        }
    }
}
