package com.bellatia.libjee.ui;

/**
 * Result of a list or single-choice dialog: the chosen position, or cancel.
 */
public interface ItemSelectListener {
    void onItemSelected(int which);

    void onCancel();
}
