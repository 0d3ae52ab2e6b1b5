/*
 * Shows the scroll-to-top button while the list is scrolled down and hides it at offset 0,
 * checking on each scroll event; the scroll deltas are not used.
 */
package com.bellatia.green.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

class MainActivityScrollListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;

    MainActivityScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
        if (activity.recyclerView.computeVerticalScrollOffset() == 0) {
            activity.hideScrollTopFab();
        } else {
            activity.showScrollTopFab();
        }
    }
}
