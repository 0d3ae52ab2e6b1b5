/*
 * Calls MainActivity.openNewGreenEditor on any click, ignoring which view was clicked.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

class MainActivityGuideClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityGuideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openNewGreenEditor();
    }
}
