package com.bellatia.libjee.ui;

/**
 * Result of a date dialog. The month is zero-based.
 */
public interface DateSetCallback {
    void onDateSet(int year, int month, int day);

    void onCancel();
}
