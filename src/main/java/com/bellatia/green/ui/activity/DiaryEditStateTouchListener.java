/*
 * Opens the plant state list when a touch on the state field ends; DiaryEditStateSelectListener
 * writes the choice back to the diary row.
 */
package com.bellatia.green.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInit;

class DiaryEditStateTouchListener implements View.OnTouchListener {
    final DiaryEditActivity activity;

    DiaryEditStateTouchListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction()  == MotionEvent.ACTION_UP) {
            AppInit.hideKeyboard(activity.rootView);
            // The preselected index is ordinal minus one because the list leaves out the first
            // health value, matching the +1 the select listener adds back.
            DialogUtils.showSingleChoiceDialog(activity, activity.getString(R.string.select_state), activity.stateItems, activity.diaryRow.state.ordinal() - 1, true, new DiaryEditStateSelectListener(this));
        }
        return false;
    }
}
