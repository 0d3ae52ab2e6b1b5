/*
 * Scrolls the main screen's list to the position captured when this runnable was built, at
 * whatever time it is run.
 */
package com.bellatia.green.ui.activity;

class MainScrollRunnable implements Runnable {
    final MainActivity activity;
    final int position;

    MainScrollRunnable(MainActivity mainActivity, int position) {
        this.activity = mainActivity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.recyclerView.scrollToPosition(this.position);
    }
}
