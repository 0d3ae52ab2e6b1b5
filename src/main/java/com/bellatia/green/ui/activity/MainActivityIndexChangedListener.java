/*
 * Index changes reach this listener and are dropped, since onIndexChanged has an empty body.
 */
package com.bellatia.green.ui.activity;

import app.green.view.listener.OnIndexChangedListener;

class MainActivityIndexChangedListener implements OnIndexChangedListener {
    final MainActivity activity;

    MainActivityIndexChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
    }
}
