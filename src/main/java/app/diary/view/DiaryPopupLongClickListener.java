/*
 * On long press, opens the same diary popup menu as the more button, anchored there, for the
 * captured row and position.
 */
package app.diary.view;

import android.view.View;

import com.bellatia.green.db.DiaryTable;

class DiaryPopupLongClickListener implements View.OnLongClickListener {
    final DiaryListAdapter owner;
    final DiaryRowHolder holder;
    final DiaryTable.DiaryRow row;
    final int position;

    DiaryPopupLongClickListener(DiaryListAdapter owner, DiaryRowHolder holder, DiaryTable.DiaryRow row, int position) {
        this.owner = owner;
        this.holder = holder;
        this.row = row;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        this.owner.showDiaryPopup(this.holder.moreButton, this.row, this.position);
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run on release.
        return false;
    }
}
