/*
 * Forwards clicks to SelectStartDateActivity.onStartDateClick, passing the clicked view unchanged
 * so the activity handles each click.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class SelectStartDateClickListener implements View.OnClickListener {
    private final SelectStartDateActivity activity;

    public SelectStartDateClickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onStartDateClick(v);
    }
}
