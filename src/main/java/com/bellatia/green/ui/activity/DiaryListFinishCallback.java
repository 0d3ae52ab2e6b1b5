package com.bellatia.green.ui.activity;

/**
 * On confirm, deletes this green with its diaries and alarms, then closes the screen. The other
 * choices keep it open.
 */
class DiaryListFinishCallback implements com.bellatia.libjee.ui.ConfirmListener {
    final DiaryListActivity activity;

    DiaryListFinishCallback(DiaryListActivity diaryListActivity) {
        this.activity = diaryListActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        this.activity.db.deleteGreen(this.activity.greenId);
        this.activity.finish();
    }
}
