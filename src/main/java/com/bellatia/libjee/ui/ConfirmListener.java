package com.bellatia.libjee.ui;

/**
 * Result of a confirm dialog: positive button, negative button, or cancel.
 */
public interface ConfirmListener {
    void onPositive();

    void onNegative();

    void onCancel();
}
