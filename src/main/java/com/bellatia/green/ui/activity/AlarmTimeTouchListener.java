/*
 * Opens a time picker when a touch on an alarm time field ends, for either an alarm row in the
 * editor or the settings screen's alarm time; AlarmTimeSetListener receives the result and reads
 * this object's fields.
 */
package com.bellatia.green.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.libjee.utils.CalendarDate;

import app.green.prefs.AppPrefs;

class AlarmTimeTouchListener implements View.OnTouchListener {

    final GreenEditActivity activity;
    final AlarmTable.AlarmRow row;
    final GreenEditViewHolder holder;

    AlarmTimeTouchListener(GreenEditActivity activity, AlarmTable.AlarmRow row, GreenEditViewHolder holder) {
        this.activity = activity;
        this.row = row;
        this.holder = holder;
    }

    /** Set for the settings screen's alarm time, which has no row. */
    SettingActivity settingActivity;

    AlarmTimeTouchListener(SettingActivity settingActivity) {
        // Delegating with nulls leaves activity, row and holder empty, so settingActivity alone
        // decides which mode the callbacks use.
        this(null, null, null);
        this.settingActivity = settingActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The picker starts at the stored alarm time in settings mode, otherwise at the row's
            // start date.
            CalendarDate calendarDate = settingActivity != null ? AppPrefs.getAlarmTime(settingActivity) : new CalendarDate(row.startDate);
            Context context = settingActivity != null ? settingActivity : activity;
            TimePickerDialog dialog = new TimePickerDialog(context, new AlarmTimeSetListener(this),
                calendarDate.getHour(), calendarDate.getMinute(), AppPrefs.is24HourClock(context));
            // The dialog is passed as its own positive-button listener, with a relabelled button
            // text.
            dialog.setButton(TimePickerDialog.BUTTON_POSITIVE, context.getString(R.string.date_set), dialog);
            dialog.show();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
