package com.bellatia.green.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bellatia.libjee.utils.AppInit;

/**
 * Opens the care dialog (showWeatherArea) when a touch on the care field ends.
 */
class DiaryEditRefreshTouchListener implements View.OnTouchListener {
    final DiaryEditActivity activity;

    DiaryEditRefreshTouchListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction()  != MotionEvent.ACTION_UP) {
            return false;
        }
        // The keyboard is hidden first so it does not cover the area.
        AppInit.hideKeyboard(activity.rootView);
        activity.showWeatherArea();
        return false;
    }
}
