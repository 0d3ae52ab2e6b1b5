/*
 * Flips a row's alarm on click, disabling it when useAlarm is set and otherwise enabling it with
 * the adapter's context, then redraws the whole list.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.db.AlarmTable;

class AlarmRowClickListener implements View.OnClickListener {
    final DiaryListAdapter owner;
    final AlarmTable.AlarmRow row;

    AlarmRowClickListener(DiaryListAdapter owner, AlarmTable.AlarmRow row) {
        this.owner = owner;
        this.row = row;
    }

    public void onClick(View v) {
        if (this.row.useAlarm)
            this.owner.database.disableAlarm(this.row);
        else
            this.owner.database.enableAlarm(this.owner.context, this.row);
        this.owner.notifyDataSetChanged();
    }
}
