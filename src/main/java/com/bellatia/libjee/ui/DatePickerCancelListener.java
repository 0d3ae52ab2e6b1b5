/*
 * On cancel, clears the shared StaticDatePickerDialog.dateSelected flag, then calls the callback's
 * onCancel; the callback is called without a null check.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class DatePickerCancelListener implements DialogInterface.OnCancelListener {
	final DateSetCallback listener;

	DatePickerCancelListener(DateSetCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		StaticDatePickerDialog.dateSelected = false;
		listener.onCancel();
	}
}
