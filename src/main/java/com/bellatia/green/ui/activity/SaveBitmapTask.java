package com.bellatia.green.ui.activity;

import android.graphics.Bitmap;

class SaveBitmapTask implements Runnable {

    final ShareProgressTask task;

    SaveBitmapTask(ShareProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean isSuccess = android.support.v4.media.session.v.a(task.activity.bitmap, task.activity.imageFile,
                Bitmap.CompressFormat.JPEG, 80);

        task.activity.handler.post(new ShareImageRunnable(this, isSuccess));
    }
}
