/*
 * Cancel handler for the custom view dialog. It always hides the soft keyboard through the given
 * view first, then calls the callback's onCancel if a callback was supplied.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.view.View;

import com.bellatia.libjee.utils.AppInit;

final class ViewCancelListener implements DialogInterface.OnCancelListener {
    final View view;
    final ViewActionCallback listener;

    ViewCancelListener(View view, ViewActionCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppInit.hideKeyboard(view);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
