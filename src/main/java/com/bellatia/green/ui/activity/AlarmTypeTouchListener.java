/*
 * Shows the alarm type list when a touch on the row's type field ends, with
 * AlarmTypeSelectListener applying the choice to the row and its view holder.
 */
package com.bellatia.green.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.libjee.ui.DialogUtils;

class AlarmTypeTouchListener implements View.OnTouchListener {
    final GreenEditActivity activity;
    final AlarmTable.AlarmRow row;
    final GreenEditViewHolder holder;

    AlarmTypeTouchListener(GreenEditActivity activity, AlarmTable.AlarmRow row, GreenEditViewHolder holder) {
        this.activity = activity;
        this.row = row;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP opens the dialog; down and move events return at once.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // The current type is preselected through indexOfAid; AlarmTypeSelectListener maps the
        // chosen position back through getAidType.
        DialogUtils.showSingleChoiceDialog(activity, activity.getString(R.string.select_alarm_type),
            activity.db.getAidNames(), activity.db.indexOfAid(row.alarmType), true,
            new AlarmTypeSelectListener(this));
        // false keeps the event unconsumed for the view.
        return false;
    }
}
