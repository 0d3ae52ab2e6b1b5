/*
 * Index selections reach this listener and are dropped, since onIndexSelected has an empty body.
 */
package com.bellatia.green.ui.activity;

import app.green.view.listener.OnIndexSelectedListener;

class MainActivityIndexSelectedListener implements OnIndexSelectedListener {
    final MainActivity activity;

    MainActivityIndexSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
    }
}
