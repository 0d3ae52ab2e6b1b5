package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Passes every click to SelectDiaryActivity.onCloseClick with the clicked view unchanged.
 */
public final class SelectDiaryClickListener implements View.OnClickListener {
    private final SelectDiaryActivity activity;

    public SelectDiaryClickListener(SelectDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onCloseClick(v);
    }
}
