package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Passes every click to SettingsActivity.onCloseClick with the clicked view unchanged.
 */
public final class SettingsClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onCloseClick(v);
    }
}
