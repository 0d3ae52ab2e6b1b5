/*
 * Copies the picked year, zero-based month and day into StaticDatePickerDialog's static fields
 * before handing them to the callback, so those fields hold the last pick even when no callback
 * was given.
 */
package com.bellatia.libjee.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DateSetCallback listener;

	DatePickerDateSetListener(DateSetCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		StaticDatePickerDialog.year = year;
		StaticDatePickerDialog.month = monthOfYear;
		StaticDatePickerDialog.day = dayOfMonth;
		if (listener != null) {
			listener.onDateSet(year, monthOfYear, dayOfMonth);
		}
	}
}
