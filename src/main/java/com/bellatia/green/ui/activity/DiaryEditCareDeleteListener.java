/*
 * Deletes the care items at the chosen list positions once the user confirms, then reloads the
 * care list, resets the care label and reopens the care dialog.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.ConfirmListener;

class DiaryEditCareDeleteListener implements ConfirmListener {
    final DiaryEditCareTaskHost owner;
    final long[] positions;

    DiaryEditCareDeleteListener(DiaryEditCareTaskHost owner, long[] positions) {
        this.owner = owner;
        this.positions = positions;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPositive() {
        for (int i = 0; i < positions.length; i++) {
            // Each list position is mapped to a care id through getCareIdAt before removal.
            int id = owner.host.activity.db.getCareIdAt((int) positions[i]);
            owner.host.activity.db.removeCare(id);
        }

        owner.host.activity.db.reloadCareItems(owner.host.activity.activityContext);
        // The label goes back to the plain prompt with the dropdown arrow.
        owner.host.activity.aidTextView.setText(owner.host.activity.activityContext.getString(R.string.aid_with_colon) + " \u25BC");
        owner.host.activity.showCareDialog();
    }

    @Override
    public void onNegative() {
    }
    
}
