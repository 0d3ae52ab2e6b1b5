package com.bellatia.libjee.ui;

/**
 * Result of an input dialog: the typed text, or cancel.
 */
public interface InputResultListener {
    void onInput(String input);

    void onCancel();
}
