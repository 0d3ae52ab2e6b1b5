package com.bellatia.libjee.ui;

/**
 * Result of a multi-choice dialog. Positions are the checked item indexes.
 */
public interface MultiChoiceListener {
    /**
     * Neutral button, with the checked positions (empty when none).
     */
    void onItemsConfirmed(long[] positions);

    /**
     * Positive button, with the checked positions, or null when none is checked.
     */
    void onSelectionChanged(long[] positions);

    /**
     * An item was tapped. A non-zero answer closes the dialog.
     */
    int onOptionSelected(int position);

    void onCancel();
}
