/*
 * Smoothly scrolls the main list back to the first item and hides the scroll-to-top button at
 * once, before the scroll finishes.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

class MainActivityScrollTopClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityScrollTopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recyclerView.smoothScrollToPosition(0);
        activity.hideScrollTopFab();
    }
}
