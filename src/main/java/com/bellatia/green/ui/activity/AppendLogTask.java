/*
 * Shows the message area of CheckPremiumActivity and appends the message followed by a newline, so
 * repeated runs build a log with one line per message.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

class AppendLogTask implements Runnable {

    final CheckPremiumActivity activity;

    final String message;

    AppendLogTask(CheckPremiumActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.msgLayout.setVisibility(View.VISIBLE);
        activity.msgTextView.append(message);
        activity.msgTextView.append("\n");
    }
}
