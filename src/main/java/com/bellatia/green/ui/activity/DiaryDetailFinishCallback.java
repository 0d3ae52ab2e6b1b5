package com.bellatia.green.ui.activity;

class DiaryDetailFinishCallback implements com.bellatia.libjee.ui.ConfirmListener {
    final DiaryDetailActivity activity;

    DiaryDetailFinishCallback(DiaryDetailActivity diaryDetailActivity) {
        this.activity = diaryDetailActivity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
    }

    /**
     * On confirm, deletes the diary entry now shown (diaryId), then closes the detail screen.
     */
    @Override
    public final void onPositive() {
        this.activity.diaryStore.delete(this.activity.diaryId);
        this.activity.finish();
    }
}
