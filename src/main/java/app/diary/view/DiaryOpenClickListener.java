package app.diary.view;

import android.view.View;

import com.bellatia.green.db.DiaryTable;

/**
 * A click opens the diary detail, passing this listener's diary row id.
 */
class DiaryOpenClickListener implements View.OnClickListener {
    final DiaryListAdapter owner;
    final DiaryTable.DiaryRow row;

    DiaryOpenClickListener(DiaryListAdapter owner, DiaryTable.DiaryRow row) {
        this.owner = owner;
        this.row = row;
    }

    public void onClick(View v) {
        this.owner.startDiaryDetailActivity(this.row.id);
    }
}
