/*
 * Hides the keyboard for the edit field whenever the dialog is dismissed, whichever path closed
 * it, so the keyboard does not stay up after the dialog is gone.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bellatia.libjee.utils.AppInit;

final class EditTextDismissListener implements DialogInterface.OnDismissListener {
	final EditText editText;

	EditTextDismissListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppInit.hideKeyboard(editText);
	}
}
