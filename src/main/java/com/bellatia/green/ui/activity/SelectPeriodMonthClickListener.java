package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Each option gets its own instance holding the position it passes to selectMonth.
 */
class SelectPeriodMonthClickListener implements View.OnClickListener {
    final SelectPeriodActivity activity;
    final int position;

    SelectPeriodMonthClickListener(SelectPeriodActivity selectPeriodActivity, int position) {
        this.activity = selectPeriodActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectMonth(this.position);
    }
}
