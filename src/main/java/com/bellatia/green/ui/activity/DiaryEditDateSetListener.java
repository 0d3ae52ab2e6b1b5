package com.bellatia.green.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bellatia.libjee.utils.CalendarDate;

import app.green.prefs.AppPrefs;

class DiaryEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DiaryEditDateTouchListener holder;

    DiaryEditDateSetListener(DiaryEditDateTouchListener diaryEditDateTouchListener) {
        this.holder = diaryEditDateTouchListener;
    }

    /**
     * The picker month is zero-based, matching the -1 applied when the dialog opened. It goes
     * straight to the calendar, and the label is then reformatted in style 1.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        this.holder.activity.diaryDate.getCalendar().set(i, i2, i3);
        // Rebuilt on the same calendar, so getYear/getMonth/getDay (read when the picker opens
        // again) follow the new date.
        this.holder.activity.diaryDate = new CalendarDate(this.holder.activity.diaryDate.getCalendar());
        this.holder.activity.dateTextView.setText(CalendarDate.formatDateWithLocale(this.holder.activity.diaryDate, 1, AppPrefs.getLanguageLocale(this.holder.activity.hostActivity)));
    }
}
