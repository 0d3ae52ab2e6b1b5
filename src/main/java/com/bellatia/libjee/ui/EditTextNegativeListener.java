/*
 * On a negative-button click, hides the keyboard for the edit field and then calls the callback's
 * onCancel if there is one, the same outcome as cancelling the dialog.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bellatia.libjee.utils.AppInit;

final class EditTextNegativeListener implements DialogInterface.OnClickListener {
	final EditText editText;
	final InputResultListener callback;

	EditTextNegativeListener(EditText editText, InputResultListener callback) {
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppInit.hideKeyboard(editText);
		if (callback != null) {
			callback.onCancel();
		}
	}
}
