/*
 * Runs on the thread started by ShareProgressTask: it compresses the activity's bitmap to JPEG at
 * quality 80 into imageFile, then posts ShareImageRunnable with the success flag back to the
 * activity's handler.
 */
package com.bellatia.green.ui.activity;

import android.graphics.Bitmap;

import com.bellatia.libjee.utils.FileUtils;

class SaveBitmapTask implements Runnable {

    final ShareProgressTask task;

    SaveBitmapTask(ShareProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        boolean isSuccess = FileUtils.saveBitmap(task.activity.bitmap, task.activity.imageFile,
                Bitmap.CompressFormat.JPEG, 80);

        task.activity.handler.post(new ShareImageRunnable(this, isSuccess));
    }
}
