/*
 * Forwards every click on the view it is attached to into the diary detail screen's onCloseClick,
 * with the clicked view.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class DiaryDetailClickListener implements View.OnClickListener {
    private final DiaryDetailActivity activity;

    public DiaryDetailClickListener(DiaryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onCloseClick(v);
    }
}
