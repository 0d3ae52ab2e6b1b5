/*
 * Posted through the UI handler once MainLoadRunnable has applied the saved sort order, it redraws
 * the main list.
 */
package com.bellatia.green.ui.activity;

class MainRefreshRunnable implements Runnable {
    final MainLoadRunnable owner;

    MainRefreshRunnable(MainLoadRunnable mainLoadRunnable) {
        this.owner = mainLoadRunnable;
    }

    @Override
    public void run() {
        this.owner.activity.refreshList();
    }
}
