package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Every click on the attached view goes to the activity's item click handler.
 */
public final class DiaryListItemClickListener implements View.OnClickListener {
    private final DiaryListActivity activity;

    public DiaryListItemClickListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onItemClick(v);
    }
}
