/*
 * A DatePickerDialog with static fields shared by every instance: the date-set listener writes the
 * last picked date here and the cancel listener clears dateSelected.
 */
package com.bellatia.libjee.ui;

import android.app.DatePickerDialog;
import android.content.Context;

public class StaticDatePickerDialog extends DatePickerDialog {
	public static boolean dateSelected;
	public static int year;
	public static int month;
	public static int day;

	public StaticDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}
}
