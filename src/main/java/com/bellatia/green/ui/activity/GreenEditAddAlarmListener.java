/*
 * Adds a blank alarm to the plant being edited. It hides the keyboard, builds a row with default
 * values, appends that row to the activity's alarmRows and asks the activity to show a view for
 * it.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.libjee.utils.AppInit;

class GreenEditAddAlarmListener implements View.OnClickListener {
    final GreenEditActivity activity;

    GreenEditAddAlarmListener(GreenEditActivity greenEditActivity) {
        this.activity = greenEditActivity;
    }

    @Override
    public void onClick(View view) {
        AppInit.hideKeyboard(this.activity.nameEditText);
        AlarmTable.AlarmRow alarmRow = new AlarmTable.AlarmRow();
        // The start date is taken from the edit screen's current calendar as a serial number.
        // Period type 1 with period "1" is the case the period picker sends as "day". The alarm
        // starts switched off with an empty custom name.
        alarmRow.startDate = this.activity.calendar.toSerialNumber();
        alarmRow.periodType = 1;
        alarmRow.period = "1";
        alarmRow.alarmType = AlarmType.WATER;
        alarmRow.useAlarm = false;
        alarmRow.customAlarmName = "";
        this.activity.alarmRows.add(alarmRow);
        this.activity.addAlarmView(alarmRow);
    }
}
