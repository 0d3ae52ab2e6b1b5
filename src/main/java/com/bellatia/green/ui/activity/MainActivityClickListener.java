/*
 * Forwards clicks to MainActivity.onFabClick with the clicked view, keeping the handling in the
 * activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onFabClick(v);
    }
}
