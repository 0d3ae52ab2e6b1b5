package app.diary.view;

import android.view.View;

/**
 * Any click opens the owner's date picker; the clicked view is ignored.
 */
class OwnerClickListenerA implements View.OnClickListener {
    final DiaryListAdapter owner;

    OwnerClickListenerA(DiaryListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.showDatePicker();
    }
}
