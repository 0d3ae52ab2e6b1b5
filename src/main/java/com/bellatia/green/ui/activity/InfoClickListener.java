/*
 * Forwards clicks to InfoActivity.onBackClick with the clicked view, keeping back handling in the
 * activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class InfoClickListener implements View.OnClickListener {
    private final InfoActivity activity;

    public InfoClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackClick(v);
    }
}
