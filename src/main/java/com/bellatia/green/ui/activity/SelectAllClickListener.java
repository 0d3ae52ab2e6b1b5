package com.bellatia.green.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.bellatia.green.db.DiaryTable;

import java.util.ArrayList;

class SelectAllClickListener implements View.OnClickListener {

    final SelectDiaryActivity activity;

    SelectAllClickListener(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            activity.selection.selectedIndex = activity.greenRow.id;
            activity.selection.items.clear();
            for (DiaryTable.DiaryRow row : (ArrayList<DiaryTable.DiaryRow>) activity.diaries) {
                activity.selection.items.add(row.id);
            }
        } else {
            activity.selection.selectedIndex = -1;
            activity.selection.items.clear();
        }
        activity.diaryAdapter.refreshCount();
    }
}
