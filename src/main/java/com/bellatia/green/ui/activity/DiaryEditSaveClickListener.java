/*
 * Saves the diary entry on a click, hiding the soft keyboard through the activity's root view
 * before calling the activity's save.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import com.bellatia.libjee.utils.AppInit;

class DiaryEditSaveClickListener implements View.OnClickListener {
    final DiaryEditActivity activity;

    DiaryEditSaveClickListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppInit.hideKeyboard(activity.rootView);

        activity.save();
    }
}
