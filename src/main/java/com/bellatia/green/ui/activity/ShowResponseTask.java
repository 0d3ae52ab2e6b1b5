/*
 * Clears the apple-enabled preference and shows the response code in a toast ("response: 5" for
 * code 5), using the activity reached through HandlerPostListener's host.
 */
package com.bellatia.green.ui.activity;

import android.widget.Toast;

import app.green.prefs.AppPrefs;

class ShowResponseTask implements Runnable {

    final HandlerPostListener parent;
    final int code;

    ShowResponseTask(HandlerPostListener parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void run() {
        AppPrefs.setAppleEnabled(parent.host.activity.getApplicationContext(), false);
        Toast.makeText(parent.host.activity, new StringBuilder("response: ").append(code).toString(), Toast.LENGTH_SHORT).show();
    }
}
