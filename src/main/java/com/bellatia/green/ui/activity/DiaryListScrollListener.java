package com.bellatia.green.ui.activity;

import android.widget.AbsListView;

class DiaryListScrollListener implements AbsListView.OnScrollListener {

    final DiaryListActivity activity;

    DiaryListScrollListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (i == 0) { // 제일 위로 스크롤된 상태
            activity.showDateOnTitle();
        } else {
            activity.showTitle();
        }
    }
}
