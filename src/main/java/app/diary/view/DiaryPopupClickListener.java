/*
 * On click, opens the diary popup menu anchored at the holder's more button, for the row and list
 * position captured when the listener was made.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.db.DiaryTable;

class DiaryPopupClickListener implements View.OnClickListener {
    final DiaryListAdapter owner;
    final DiaryRowHolder holder;
    final DiaryTable.DiaryRow row;
    final int position;

    DiaryPopupClickListener(DiaryListAdapter owner, DiaryRowHolder holder, DiaryTable.DiaryRow row, int position) {
        this.owner = owner;
        this.holder = holder;
        this.row = row;
        this.position = position;
    }

    public void onClick(View v) {
        this.owner.showDiaryPopup(this.holder.moreButton, this.row, this.position);
    }
}
