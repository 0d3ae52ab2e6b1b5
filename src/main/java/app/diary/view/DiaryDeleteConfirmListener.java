/*
 * Answers the diary delete confirmation: only the positive button deletes the diary by the menu
 * listener's row id and refreshes the list, while cancel and negative do nothing.
 */
package app.diary.view;

import com.bellatia.libjee.ui.ConfirmListener;

class DiaryDeleteConfirmListener implements ConfirmListener {
    final DiaryMenuItemListener owner;

    DiaryDeleteConfirmListener(DiaryMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onNegative() {}

    @Override
    public void onPositive() {
        this.owner.owner.database.deleteDiary(this.owner.row.id);
        this.owner.owner.refresh();
    }
}
