/*
 * Select-all checkbox handler for SelectDiaryActivity. Checking it selects the current green row
 * and every diary id in activity.diaries; unchecking resets the green id to -1 and empties the
 * list. Either way the adapter's count is refreshed.
 */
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
            activity.selection.selectedGreenId = activity.greenRow.id;
            // Clearing before adding keeps ids from appearing twice when select-all is checked
            // again.
            activity.selection.diaryIds.clear();
            for (DiaryTable.DiaryRow row : (ArrayList<DiaryTable.DiaryRow>) activity.diaries) {
                activity.selection.diaryIds.add(row.id);
            }
        } else {
            activity.selection.selectedGreenId = -1;
            activity.selection.diaryIds.clear();
        }
        activity.diaryAdapter.refreshCount();
    }
}
