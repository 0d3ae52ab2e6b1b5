/*
 * On a button click, hides the keyboard for the held view and then calls the callback's onHide if
 * a callback was given; the view serves only for hiding the keyboard.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;
import android.view.View;

import com.bellatia.libjee.utils.AppInit;

final class HideViewOnClickListener implements DialogInterface.OnClickListener {
	final View view;
	final ViewActionCallback callback;

	HideViewOnClickListener(View view, ViewActionCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppInit.hideKeyboard(view);
		if (callback != null) {
			callback.onHide();
		}
	}
}
