/*
 * Takes the custom alarm name confirmed in the text dialog, shows it in the row's type field with
 * a dropdown arrow and keeps it on the row.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.InputResultListener;

class AlarmCustomNameInputListener implements InputResultListener {
    final AlarmTypeSelectListener owner;

    AlarmCustomNameInputListener(AlarmTypeSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onInput(String inputString) {
        owner.owner.holder.alarmTypeEdit.setText(inputString + " \u25BC");
        owner.owner.row.customAlarmName = inputString;
    }
}
