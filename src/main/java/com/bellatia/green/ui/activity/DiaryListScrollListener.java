/*
 * Switches the DiaryListActivity title as the list scrolls. While the first item is at the top it
 * shows the date; once scrolled past it (firstVisibleItem 1 or more), it shows the plain title.
 */
package com.bellatia.green.ui.activity;

import android.widget.AbsListView;

class DiaryListScrollListener implements AbsListView.OnScrollListener {

    final DiaryListActivity activity;

    DiaryListScrollListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) { // 제일 위로 스크롤된 상태
            activity.showDateOnTitle();
        } else {
            activity.showTitle();
        }
    }
}
