/*
 * Handles the name typed for a new care item: an unknown name is inserted and the store reloaded,
 * then the activity's care items are rebuilt and the care dialog opens again.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.db.CareStore;
import com.bellatia.green.db.CareTable;
import com.bellatia.libjee.ui.InputResultListener;

class DiaryEditCareInputListener implements InputResultListener {
    final DiaryEditCareTaskHost owner;

    DiaryEditCareInputListener(DiaryEditCareTaskHost owner) {
        this.owner = owner;
    }

    /**
     * Cancelling still reopens the care dialog, as a confirmed input does.
     */
    @Override
    public void onCancel() {
        owner.host.activity.showCareDialog();
    }

    @Override
    public void onInput(String name) {
        CareStore careStore = owner.host.activity.db.getCareStore();
        int id = careStore.findIdByName(name);
        // findIdByName gives -1 for an unknown name, so a name already present adds no second row.
        if (id == -1) {
            CareTable.CareRow row = new CareTable.CareRow(-1, name, true);
            careStore.insertCare(owner.host.activity.appContext, row);
            // loadCares refreshes the store before the activity rebuilds its care items from it.
            careStore.loadCares(owner.host.activity.appContext);
        }
        owner.host.activity.db.reloadCareItems(owner.host.activity.activityContext);
        owner.host.activity.showCareDialog();
    }
}
