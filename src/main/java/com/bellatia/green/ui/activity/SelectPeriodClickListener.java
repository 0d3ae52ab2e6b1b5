package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Each option gets its own instance holding the position it passes to selectMonth.
 */
class SelectPeriodClickListener implements View.OnClickListener {
    final SelectPeriodActivity activity;
    final int position;

    SelectPeriodClickListener(SelectPeriodActivity selectPeriodActivity, int i) {
        this.activity = selectPeriodActivity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectMonth(this.position);
    }
}
