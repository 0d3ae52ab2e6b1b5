/*
 * Click handler for the plant photo cell at the head of the selection grid; it flips the cell's
 * checked state from its view tag, swaps the check icon, records the choice in the shared
 * selection and has the host activity update its select-all box.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.R;
import com.bellatia.green.ui.activity.SelectDiaryActivity;

class GreenPhotoClickListener implements View.OnClickListener {
    final SelectDiaryAdapter owner;

    GreenPhotoClickListener(SelectDiaryAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        DiaryGridViewHolder holder = (DiaryGridViewHolder)v.getTag();
        holder.checked = !holder.checked;
        holder.checkView.setImageResource(holder.checked ? R.drawable.check_on : R.drawable.check_off);
        // selectedGreenId holds the plant's id while checked and -1 otherwise.
        if (holder.checked)
            this.owner.selection.selectedGreenId = this.owner.greenRow.id;
        else
            this.owner.selection.selectedGreenId = -1;

        SelectDiaryActivity activity = (SelectDiaryActivity) this.owner.context;
        activity.updateSelectAllCheckBox();
    }
}
