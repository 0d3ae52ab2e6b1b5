/*
 * On a button click, takes the field's text as a String, hides the keyboard for the field, then
 * passes that text, which may be empty, to the callback's onInput if a callback was given.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bellatia.libjee.utils.AppInit;

final class EditTextSubmitListener implements DialogInterface.OnClickListener {
	final EditText editText;
	final InputResultListener callback;

	EditTextSubmitListener(EditText editText, InputResultListener callback) {
		this.editText = editText;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String input = editText.getText().toString();
		AppInit.hideKeyboard(editText);
		if (callback != null) {
			callback.onInput(input);
		}
	}
}
