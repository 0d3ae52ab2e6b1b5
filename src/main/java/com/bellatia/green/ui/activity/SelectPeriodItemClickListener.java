package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Each item gets its own instance holding the position it passes to selectDay.
 */
class SelectPeriodItemClickListener implements View.OnClickListener {
    final SelectPeriodActivity activity;
    final int position;

    SelectPeriodItemClickListener(SelectPeriodActivity selectPeriodActivity, int i) {
        this.activity = selectPeriodActivity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectDay(this.position);
    }
}
