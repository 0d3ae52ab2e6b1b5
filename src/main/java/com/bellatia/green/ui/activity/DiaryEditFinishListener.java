/*
 * Confirm callback that finishes DiaryEditActivity only on the positive answer; negative and
 * cancel leave the editor open.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ConfirmListener;

class DiaryEditFinishListener implements ConfirmListener {

    final DiaryEditActivity activity;

    DiaryEditFinishListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.finish();
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onCancel() {

    }
}
