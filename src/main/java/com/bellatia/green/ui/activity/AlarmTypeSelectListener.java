/*
 * Applies a choice from the alarm type list: the position becomes the row's alarm type, and the
 * type field shows that type's name unless the custom type first needs a typed label.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.green.db.AlarmType;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.ItemSelectListener;

class AlarmTypeSelectListener implements ItemSelectListener {

    final AlarmTypeTouchListener owner;

    AlarmTypeSelectListener(AlarmTypeTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int pos) {
        // getAidType turns the list position back into an AlarmType, the reverse of the indexOfAid
        // preselection in AlarmTypeTouchListener.
        owner.row.alarmType = owner.activity.db.getAidType(pos);
        // A custom type asks for free text, prefilled with the row's current label;
        // AlarmCustomNameInputListener stores the confirmed value.
        if (owner.row.alarmType == AlarmType.CUSTOM) {
            DialogUtils.showInputDialog(owner.activity,
                owner.activity.getString(R.string.msg_custom_input),
                null, owner.row.customAlarmName, 25,
                owner.activity.getString(android.R.string.ok),
                owner.activity.getString(android.R.string.cancel),
                true, new AlarmCustomNameInputListener(this));
        } else {
            // The displayed name is looked up by the type's ordinal and followed by the dropdown
            // arrow.
            owner.holder.alarmTypeEdit.setText(owner.activity.db.getAidNameByOrdinal(owner.row.alarmType.ordinal()) + " \u25BC");
        }
    }

    @Override
    public void onCancel() {
    }
}
