package com.bellatia.green.ui.activity;

/**
 * On confirm, deletes this green's diary rows and then closes the screen. The other choices keep
 * it open.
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
        this.activity.diaryStore.deleteByGreen(this.activity.greenId);
        this.activity.finish();
    }
}
