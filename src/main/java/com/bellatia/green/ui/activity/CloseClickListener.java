/*
 * Click listener that finishes the MyIabActivity it was built with, closing that screen on any
 * click.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MyIabActivity activity;

    CloseClickListener(MyIabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
