/*
 * Click handler for a diary cell in the selection grid; it reads the cell's holder from the view
 * tag, swaps the check icon to match the new state and has the hosting SelectDiaryActivity update
 * its select-all box.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.ui.activity.SelectDiaryActivity;

import java.util.ArrayList;

/**
 * Toggles a diary cell and adds its id to, or removes it from, selection.diaryIds.
 */
class DiaryItemClickListener implements View.OnClickListener {
    final SelectDiaryAdapter owner;
    final DiaryTable.DiaryRow row;

    DiaryItemClickListener(SelectDiaryAdapter owner, DiaryTable.DiaryRow row) {
        this.owner = owner;
        this.row = row;
    }

    public void onClick(View v) {
        // SelectDiaryAdapter.getView stores the holder as the tag, so this cast depends on that
        // adapter creating the view.
        DiaryGridViewHolder holder = (DiaryGridViewHolder)v.getTag();
        holder.checked = !holder.checked;
        holder.checkView.setImageResource(holder.checked ? R.drawable.check_on : R.drawable.check_off);
        if (holder.checked)
            this.owner.selection.diaryIds.add(Integer.valueOf(this.row.id));
        else
            this.owner.selection.diaryIds.remove(Integer.valueOf(this.row.id));

        // The adapter's context must be a SelectDiaryActivity, or this cast throws
        // ClassCastException.
        SelectDiaryActivity activity = (SelectDiaryActivity) this.owner.context;
        activity.updateSelectAllCheckBox();

        this.owner.selection.diaryIds.size();
        for (Integer item : (ArrayList<Integer>) this.owner.selection.diaryIds) {
            item.intValue();
        }
    }
}
