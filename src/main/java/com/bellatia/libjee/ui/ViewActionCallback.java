package com.bellatia.libjee.ui;

import android.view.View;

/**
 * Result of a view dialog: positive button with the view, negative button, or cancel.
 */
public interface ViewActionCallback {
    void onAction(View view);

    void onHide();

    void onCancel();
}
