/*
 * Jumps the diary list to the first item after any header and switches the title to the date, the
 * same title DiaryListScrollListener shows at the top.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {

    final DiaryListActivity activity;

    ScrollTopClickListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelectionAfterHeaderView();
        activity.showDateOnTitle();
    }
}
