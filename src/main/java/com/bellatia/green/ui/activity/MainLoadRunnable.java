package com.bellatia.green.ui.activity;

import app.green.prefs.AppPrefs;

class MainLoadRunnable implements Runnable {
    final MainActivity activity;

    MainLoadRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Loads with the saved green sort order, then posts the list refresh through handler4.
     */
    @Override
    public void run() {
        this.activity.dataManager.setSortOrder(AppPrefs.getSortGreen(this.activity.appContext));
        this.activity.handler4.post(new MainRefreshRunnable(this));
    }
}
