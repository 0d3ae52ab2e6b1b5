package app.diary.view;

import android.view.View;

/**
 * Any click opens the plant editor for the owner's green; the clicked view is ignored.
 */
class HeadRowClickListener implements View.OnClickListener {
    final DiaryListAdapter owner;

    HeadRowClickListener(DiaryListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.startGreenEditActivity();
    }
}
