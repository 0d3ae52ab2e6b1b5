package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Every click on the attached view goes to the activity's add-diary click handler.
 */
public final class DiaryListAddClickListener implements View.OnClickListener {
    private final DiaryListActivity activity;

    public DiaryListAddClickListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onAddDiaryClick(v);
    }
}
