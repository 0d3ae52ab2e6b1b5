/*
 * Sends every click on the view it is attached to into the diary edit screen's onViewClick, which
 * receives the clicked view.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class DiaryEditClickListener implements View.OnClickListener {
    private final DiaryEditActivity activity;

    public DiaryEditClickListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
