/*
 * Shows a progress dialog, then starts a background thread running SaveBitmapTask, so the JPEG
 * save does not block the UI thread. The dialog is shown before the thread starts.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

class ShareProgressTask implements Runnable {

    final ShareDiaryActivity activity;

    ShareProgressTask(ShareDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Thread thread = new Thread(new SaveBitmapTask(this));
        DialogUtils.showProgressDialog(activity.activityContext, null, activity.getString(R.string.msg_progressing), true, false, null);
        thread.start();
    }
}
