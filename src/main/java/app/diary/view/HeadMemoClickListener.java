package app.diary.view;

import android.view.View;

/**
 * Any click opens the plant editor for the owner's green; the clicked view is ignored.
 */
class HeadMemoClickListener implements View.OnClickListener {
    final DiaryListAdapter owner;

    HeadMemoClickListener(DiaryListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.startGreenEditActivity();
    }
}
