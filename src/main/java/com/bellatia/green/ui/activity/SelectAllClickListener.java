package com.bellatia.green.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.bellatia.green.db.DiaryTable;

class SelectAllClickListener implements View.OnClickListener {

    final SelectDiaryActivity activity;

    SelectAllClickListener(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            activity.selection.groupId = activity.group.id;
            for (DiaryTable.DiaryRow row : activity.rows) {
                activity.selection.rowIds.add(row.id);
            }
        } else {
            activity.selection.groupId = -1;
            activity.selection.rowIds.clear();
        }
        activity.listAdapter.refresh();
    }
}
