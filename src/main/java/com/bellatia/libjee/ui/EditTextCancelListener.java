/*
 * On dialog cancel, hides the keyboard for the edit field first, then tells the callback, if one
 * was given, that input was cancelled.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bellatia.libjee.utils.AppInit;

final class EditTextCancelListener implements DialogInterface.OnCancelListener {
	final EditText editText;
	final InputResultListener callback;

	EditTextCancelListener(EditText editText, InputResultListener callback) {
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		AppInit.hideKeyboard(editText);
		if (callback != null) {
			callback.onCancel();
		}
	}
}
