/*
 * Handles the delete control of an alarm row in GreenEditActivity. It refuses when only one alarm
 * row remains; otherwise it asks for confirmation and passes itself, with its row group, to
 * DeleteAlarmConfirmListener.
 */
package com.bellatia.green.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

class DeleteAlarmClickListener implements View.OnClickListener {

    final GreenEditActivity activity;
    /**
     * The row's view group, kept so DeleteAlarmConfirmListener can reach it through this listener.
     */
    final ViewGroup group;

    DeleteAlarmClickListener(GreenEditActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(final View view) {
        // The last remaining alarm cannot be removed, so a size of 1 shows a toast and stops.
        if (activity.alarmRows.size() == 1) {
            Toast.makeText(activity.appContext, R.string.cannot_remove_default_alarm, Toast.LENGTH_SHORT).show();
            return;
        }
        
        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.confirm_delete), null,
                activity.getString(R.string.menu_delete), activity.getString(android.R.string.cancel),
                true, new DeleteAlarmConfirmListener(this));
    }
}
