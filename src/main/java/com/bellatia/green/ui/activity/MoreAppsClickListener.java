/*
 * Forwards clicks to MoreAppsActivity.onBackClick with the clicked view, so back handling stays in
 * the activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class MoreAppsClickListener implements View.OnClickListener {
    private final MoreAppsActivity activity;

    public MoreAppsClickListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackClick(v);
    }
}
