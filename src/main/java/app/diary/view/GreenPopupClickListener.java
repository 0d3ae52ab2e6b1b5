package app.diary.view;

import android.view.View;

import com.bellatia.green.db.DiaryTable;

/**
 * Shows the row's popup menu anchored to the holder's more button, whichever view was clicked.
 */
class GreenPopupClickListener implements View.OnClickListener {
    final DiaryListAdapter owner;
    final DiaryRowHolder adapterRef;
    final DiaryTable.DiaryRow row;
    final int position;

    GreenPopupClickListener(DiaryListAdapter owner, DiaryRowHolder adapterRef, DiaryTable.DiaryRow row, int position) {
        this.owner = owner;
        this.adapterRef = adapterRef;
        this.row = row;
        this.position = position;
    }

    public void onClick(View v) {
        this.owner.showDiaryPopup(this.adapterRef.moreButton, this.row, this.position);
    }
}
