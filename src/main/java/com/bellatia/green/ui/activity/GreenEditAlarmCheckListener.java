/*
 * Keeps one alarm row's on/off flag and its icon in step with that row's switch. Each alarm view
 * gets its own listener bound to its row and view holder, so a toggle changes only that row's
 * useAlarm in memory and that view's icon.
 */
package com.bellatia.green.ui.activity;

import android.widget.CompoundButton;

import com.bellatia.green.R;
import com.bellatia.green.db.AlarmTable;

class GreenEditAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GreenEditActivity activity;
    final AlarmTable.AlarmRow row;
    final GreenEditViewHolder holder;

    GreenEditAlarmCheckListener(GreenEditActivity greenEditActivity, AlarmTable.AlarmRow alarmRow, GreenEditViewHolder greenEditViewHolder) {
        this.activity = greenEditActivity;
        this.row = alarmRow;
        this.holder = greenEditViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.row.useAlarm = isChecked;
        this.holder.alarmIconView.setImageResource(isChecked ? R.drawable.ico_alarm : R.drawable.ico_alarm_off);
    }
}
