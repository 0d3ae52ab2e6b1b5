package com.bellatia.green.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bellatia.libjee.utils.CalendarDate;

import java.text.DateFormat;

import app.green.prefs.AppPrefs;

class DiaryEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DiaryEditDateTouchListener owner;

    DiaryEditDateSetListener(DiaryEditDateTouchListener diaryEditDateTouchListener) {
        this.owner = diaryEditDateTouchListener;
    }

    /**
     * The picker month is zero-based, matching the -1 applied when the dialog opened. It goes
     * straight to the calendar, and the label is then reformatted in the long style.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        this.owner.activity.diaryDate.getCalendar().set(year, month, dayOfMonth);
        // Rebuilt on the same calendar, so getYear/getMonth/getDay (read when the picker opens
        // again) follow the new date.
        this.owner.activity.diaryDate = new CalendarDate(this.owner.activity.diaryDate.getCalendar());
        this.owner.activity.dateTextView.setText(CalendarDate.formatDateWithLocale(this.owner.activity.diaryDate, DateFormat.LONG, AppPrefs.getLanguageLocale(this.owner.activity.hostActivity)));
    }
}
