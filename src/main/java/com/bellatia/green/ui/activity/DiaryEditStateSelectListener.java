package com.bellatia.green.ui.activity;

import com.bellatia.green.db.PlantHealth;
import com.bellatia.libjee.ui.ItemSelectListener;

class DiaryEditStateSelectListener implements ItemSelectListener {
    final DiaryEditStateTouchListener owner;

    DiaryEditStateSelectListener(DiaryEditStateTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onItemSelected(int pos) {
        // The list leaves out the first health value, so positions are shifted by one
        owner.activity.diaryRow.state = PlantHealth.values()[pos + 1];
        // Maps the value back to its list position, so pos 0 sets ordinal 1 and shows
        // stateItems[0].
        owner.activity.stateView.setText(owner.activity.stateItems[owner.activity.diaryRow.state.ordinal() - 1] + " \u25BC");
    }
}
