package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Passes every click to SelectPeriodActivity.onCloseClick with the clicked view unchanged.
 */
public final class SelectPeriodClickListener2 implements View.OnClickListener {
    private final SelectPeriodActivity activity;

    public SelectPeriodClickListener2(SelectPeriodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onCloseClick(v);
    }
}
