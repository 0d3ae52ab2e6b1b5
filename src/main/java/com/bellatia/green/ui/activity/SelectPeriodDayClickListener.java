package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Each item gets its own instance holding the position it passes to selectDay.
 */
class SelectPeriodDayClickListener implements View.OnClickListener {
    final SelectPeriodActivity activity;
    final int position;

    SelectPeriodDayClickListener(SelectPeriodActivity selectPeriodActivity, int position) {
        this.activity = selectPeriodActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectDay(this.position);
    }
}
