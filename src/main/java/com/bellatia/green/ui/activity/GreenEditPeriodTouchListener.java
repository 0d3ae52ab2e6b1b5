/*
 * Opens the period picker for one alarm of the plant being edited. Each alarm view has its own
 * listener bound to its layout group and alarm row. On touch release it records both as the
 * activity's current alarm, then starts SelectPeriodActivity for a result with the row's period
 * type and period.
 */
package com.bellatia.green.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bellatia.green.db.AlarmTable;

class GreenEditPeriodTouchListener implements View.OnTouchListener {
    final GreenEditActivity activity;
    final ViewGroup group;
    final AlarmTable.AlarmRow row;

    GreenEditPeriodTouchListener(GreenEditActivity greenEditActivity, ViewGroup viewGroup, AlarmTable.AlarmRow alarmRow) {
        this.activity = greenEditActivity;
        this.group = viewGroup;
        this.row = alarmRow;
    }

    /**
     * Acts only on ACTION_UP. The view and row are kept so the request 1004 result updates
     * this alarm.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        this.activity.currentAlarmView = this.group;
        this.activity.currentAlarmRow = this.row;
        Intent intent = new Intent(this.activity, SelectPeriodActivity.class);
        intent.putExtra("periodType", this.row.periodType);
        int periodType = this.row.periodType;
        // The period string goes under a key chosen by type: 1 sends "day", 2 sends "week", and
        // every other value, including 0, sends "month". The picker therefore receives exactly one
        // of the three keys.
        if (periodType == 1) {
            intent.putExtra("day", this.row.period);
        } else if (periodType == 2) {
            intent.putExtra("week", this.row.period);
        } else {
            intent.putExtra("month", this.row.period);
        }
        this.activity.startActivityForResult(intent, 1004);
        // False leaves the touch unconsumed, so the view's own touch handling still runs after the
        // picker is launched.
        return false;
    }
}
