/*
 * Drives a repeating refresh in DevSupportActivity. Each message 1001 updates the log status and
 * reposts 1001 on the activity's handler after 3000 ms, so the loop runs every 3 seconds while
 * Application.devLogging is true and stops at the first message that finds it false.
 */
package com.bellatia.green.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.bellatia.green.utils.Application;

class PeriodicHandler extends Handler {

    final DevSupportActivity activity;

    PeriodicHandler(DevSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            if (Application.devLogging) {
                activity.updateLogStatus();
                activity.handler.sendEmptyMessageDelayed(1001, 3000);
            }
        }
    }
}
