/*
 * Sends the search text to the main screen both on every change and on submit, so a search runs
 * while typing. Both methods return false, leaving the search view's default handling in place.
 */
package com.bellatia.green.ui.activity;

import androidx.appcompat.widget.SearchView;

class MainSearchListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;

    MainSearchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.activity.search(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.activity.search(query);
        return false;
    }
}
