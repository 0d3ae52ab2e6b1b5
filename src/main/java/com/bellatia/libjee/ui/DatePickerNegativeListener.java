/*
 * Turns a negative-button click into the callback's onCancel without touching dateSelected; a null
 * callback is not checked.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DatePickerNegativeListener implements DialogInterface.OnClickListener {
	final DateSetCallback listener;

	DatePickerNegativeListener(DateSetCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.onCancel();
	}
}
