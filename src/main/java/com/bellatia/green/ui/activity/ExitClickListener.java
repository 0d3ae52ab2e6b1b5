/*
 * Action callback that finishes MainActivity when its view action fires; hide and cancel are
 * ignored, so dismissing leaves the activity running.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.libjee.ui.ViewActionCallback;

class ExitClickListener implements ViewActionCallback {

    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onAction(View view) {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
