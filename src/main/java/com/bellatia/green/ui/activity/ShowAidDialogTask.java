/*
 * Opens the multi-choice care dialog in DiaryEditActivity, pre-checking cares already in
 * careSelection.selectedIds, and lets AidSelectCallback handle the answers. The checked array
 * stays null when nothing is selected.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.green.db.CareStore;
import com.bellatia.libjee.ui.DialogUtils;

class ShowAidDialogTask implements Runnable {

    final DiaryEditActivity activity;

    ShowAidDialogTask(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long[] checkedPositions = null;

        if (activity.careSelection.selectedIds != null) { // 선택된 애들 표시

            CareStore careStore = activity.db.getCareStore();

            checkedPositions = new long[activity.careSelection.selectedIds.length];

            for (int i = 0; i < activity.careSelection.selectedIds.length; i++) {
                int careId = activity.careSelection.selectedIds[i];
                // An id whose care no longer exists becomes -1; with ids {4, 9} where only 4 is
                // stored, the array holds the index of 4 followed by -1.
                if (careStore.containsId(careId)) {
                    checkedPositions[i] = activity.db.indexOfCare(careId);
                } else {
                    checkedPositions[i] = -1;
                }
            }

        }

        // The buttons are OK, delete and cancel. Positions chosen from db.getCareNames are mapped
        // back to ids through getCareIdAt in AidSelectCallback.
        DialogUtils.showMultiChoiceDialog(activity, activity.getString(R.string.select_aid),
                activity.db.getCareNames(), checkedPositions,
                activity.activityContext.getString(android.R.string.ok), activity.activityContext.getString(R.string.menu_delete),
                activity.activityContext.getString(android.R.string.cancel),
                true, new AidSelectCallback(this));
    }
}
