package com.bellatia.libjee.ui;

/**
 * Result of a dialog with a single OK button: OK or cancel.
 */
public interface OkCancelListener {
    void onOk();

    void onCancel();
}
