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
     * On confirm, deletes the diary entry now shown (diaryId), then closes the detail screen with
     * RESULT_OK so the diary list reloads.
     */
    @Override
    public final void onPositive() {
        this.activity.diaryStore.deleteDiary(this.activity.diaryId);
        this.activity.setResult(android.app.Activity.RESULT_OK);
        this.activity.finish();
    }
}
