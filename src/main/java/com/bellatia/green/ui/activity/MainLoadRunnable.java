package com.bellatia.green.ui.activity;

import app.green.prefs.AppPrefs;

class MainLoadRunnable implements Runnable {
    final MainActivity activity;

    MainLoadRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Loads with the saved green sort order, then posts the list refresh through uiHandler.
     */
    @Override
    public void run() {
        this.activity.dataManager.setSortOrder(AppPrefs.getSortGreen(this.activity.appContext));
        this.activity.uiHandler.post(new MainRefreshRunnable(this));
    }
}
