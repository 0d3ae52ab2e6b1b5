package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Passes every click to SelectPeriodActivity.onCloseClick with the clicked view unchanged.
 */
public final class SelectPeriodCloseClickListener implements View.OnClickListener {
    private final SelectPeriodActivity activity;

    public SelectPeriodCloseClickListener(SelectPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onCloseClick(v);
    }
}
