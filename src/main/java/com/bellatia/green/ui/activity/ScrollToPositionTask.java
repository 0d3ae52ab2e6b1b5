/*
 * Runnable that selects the given position in DiaryListActivity's list view, bringing that row
 * into view when the queued task runs.
 */
package com.bellatia.green.ui.activity;

class ScrollToPositionTask implements Runnable {

    final DiaryListActivity activity;

    final int position;

    ScrollToPositionTask(DiaryListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.setSelection(position);
    }
}
