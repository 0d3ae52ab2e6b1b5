/*
 * Forwards every click to ShareDiaryActivity.onShareClick with the clicked view, so the share
 * logic stays in the activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    private final ShareDiaryActivity activity;

    public ShareClickListener(final ShareDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onShareClick(v);
    }
}
