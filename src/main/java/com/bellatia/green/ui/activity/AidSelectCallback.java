/*
 * Handles the answers from the multi-choice care dialog that ShowAidDialogTask opens, turning the
 * dialog's list positions into care ids stored in the activity's careSelection. Confirming with
 * items selected asks for delete confirmation and hands the positions to
 * DiaryEditCareDeleteListener. Live selection changes rewrite the aid label. Picking the option
 * just past the last care opens a custom-input dialog answered by DiaryEditCareInputListener.
 * Every path reads or writes careSelection.selectedIds through task.activity.
 */
package com.bellatia.green.ui.activity;

import android.widget.Toast;

import com.bellatia.green.R;
import com.bellatia.green.db.CareStore;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.ui.MultiChoiceListener;

class AidSelectCallback extends DiaryEditCareTaskHost implements MultiChoiceListener {

    final ShowAidDialogTask task;

    AidSelectCallback(ShowAidDialogTask task) {
        super(task);
        this.task = task;
    }

    @Override
    public void onItemsConfirmed(final long[] positions) {
        int count = positions.length;
        // An empty confirmation shows a toast and reopens the care dialog instead of asking to
        // delete nothing.
        if (count == 0) {
            Toast.makeText(task.activity.activityContext, R.string.msg_select_delete_item, Toast.LENGTH_SHORT).show();
            task.activity.showCareDialog();
            return;
        }

        final CareStore careStore = task.activity.db.getCareStore();

        // 선택한 아이들 이름과 아이 아이디 구하기
        task.activity.careSelection.selectedIds = new int[count];
        // Positions index the dialog list, so each one is mapped to a care id through getCareIdAt;
        // positions {0, 2} fill selectedIds with the ids of rows 0 and 2.
        for (int i = 0; i < count; i++) {
            task.activity.careSelection.selectedIds[i] = task.activity.db.getCareIdAt((int) positions[i]);
        }

        String selectedNames = careStore.joinNames(task.activity.activityContext, task.activity.careSelection.selectedIds);

        DialogUtils.showConfirmDialog(task.activity, task.activity.activityContext.getString(R.string.menu_delete),
                task.activity.activityContext.getString(R.string.confirm_delete_care, selectedNames, selectedNames),
                task.activity.activityContext.getString(android.R.string.ok),
                task.activity.activityContext.getString(android.R.string.cancel),
                true, new DiaryEditCareDeleteListener(this, positions));
    }

    @Override
    public void onSelectionChanged(long[] positions) {
        String names;

        // A null array clears the selection and restores the default label, so anything reading
        // selectedIds later must accept null.
        if (positions != null) {
            CareStore careStore = task.activity.db.getCareStore();

            // 선택한 아이들 이름과 아이 아이디 구하기
            int count = positions.length;
            task.activity.careSelection.selectedIds = new int[count];
            for (int i = 0; i < count; i++) {
                task.activity.careSelection.selectedIds[i] = task.activity.db.getCareIdAt((int) positions[i]);
            }

            names = careStore.joinNames(task.activity.activityContext, task.activity.careSelection.selectedIds);
        } else {
            task.activity.careSelection.selectedIds = null;
            names = task.activity.activityContext.getString(R.string.aid_with_colon);
        }

        // The appended character is a down-pointing triangle, marking the label as a dropdown.
        task.activity.aidTextView.setText(names + " \u25BC");
    }

    @Override
    public int onOptionSelected(int position) {
        // The custom entry sits one past the last care, so with 3 cares position 3 opens the input
        // dialog and returns 1; any other position returns 0.
        if (position == task.activity.db.getCareStore().getCount()) { // custom input
            DialogUtils.showInputDialog(task.activity, task.activity.getString(R.string.msg_custom_input), null, null,
                    25, task.activity.getString(android.R.string.ok), task.activity.getString(android.R.string.cancel),
                    true, new DiaryEditCareInputListener(this));
            return 1;
        }
        return 0;
    }

    @Override
    public void onCancel() {

    }
}
