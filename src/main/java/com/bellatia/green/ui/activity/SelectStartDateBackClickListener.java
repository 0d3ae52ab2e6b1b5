/*
 * Closes the start-date screen when the toolbar's navigation arrow is clicked.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * The toolbar's back arrow closes the start-date screen.
 */
class SelectStartDateBackClickListener implements View.OnClickListener {
    private final SelectStartDateActivity activity;

    SelectStartDateBackClickListener(SelectStartDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishing with no result set discards any picked dates.
        activity.finish();
    }
}
