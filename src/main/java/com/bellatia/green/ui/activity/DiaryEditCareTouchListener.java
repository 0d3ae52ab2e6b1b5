/*
 * Works on the diary editor's root view and care dialog through the activity reference given at
 * construction.
 */
package com.bellatia.green.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bellatia.libjee.utils.AppInit;

/**
 * Opens the care dialog (showCareDialog) when a touch on the care field ends.
 */
class DiaryEditCareTouchListener implements View.OnTouchListener {
    final DiaryEditActivity activity;

    DiaryEditCareTouchListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_UP opens the dialog; both returns give false, so the event is never
        // consumed.
        if (motionEvent.getAction()  != MotionEvent.ACTION_UP) {
            return false;
        }
        AppInit.hideKeyboard(activity.rootView);
        activity.showCareDialog();
        return false;
    }
}
