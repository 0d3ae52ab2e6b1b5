/*
 * Opens the start-date picker for one alarm of the plant being edited. On touch release it records
 * this listener's layout group and alarm row as the activity's current alarm, then starts
 * SelectStartDateActivity for a result with the row's start-date type and any dates it has.
 */
package com.bellatia.green.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bellatia.green.db.AlarmTable;

class GreenEditStartDateTouchListener implements View.OnTouchListener {
    final GreenEditActivity activity;
    final ViewGroup group;
    final AlarmTable.AlarmRow row;

    GreenEditStartDateTouchListener(GreenEditActivity greenEditActivity, ViewGroup viewGroup, AlarmTable.AlarmRow alarmRow) {
        this.activity = greenEditActivity;
        this.group = viewGroup;
        this.row = alarmRow;
    }

    /**
     * Acts only on ACTION_UP. The view and row are kept so the request 1005 result updates
     * this alarm.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.activity.currentAlarmView = this.group;
        this.activity.currentAlarmRow = this.row;
        Intent intent = new Intent(this.activity, SelectStartDateActivity.class);
        intent.putExtra("startDateType", this.row.startDateType);
        long startDate = this.row.startDate;
        // Zero counts as not set, so the extra is omitted and the picker sees no "startDate" key
        // rather than 0. The end date follows the same rule.
        if (startDate != 0L) {
            intent.putExtra("startDate", startDate);
        }
        long endDate = this.row.endDate;
        if (endDate != 0L) {
            intent.putExtra("endDate", endDate);
        }
        this.activity.startActivityForResult(intent, 1005);
        // Not consuming the touch lets the view keep its default handling.
        return false;
    }
}
