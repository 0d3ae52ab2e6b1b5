/*
 * On a button click, hides the keyboard for the held view, then passes that view to the callback's
 * onAction if a callback was given.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.view.View;

import com.bellatia.libjee.utils.AppInit;

final class ViewActionClickListener implements DialogInterface.OnClickListener {
	final View view;
	final ViewActionCallback callback;

	ViewActionClickListener(View view, ViewActionCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppInit.hideKeyboard(view);
		if (callback != null) {
			callback.onAction(view);
		}
	}
}
