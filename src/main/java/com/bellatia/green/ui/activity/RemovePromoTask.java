/*
 * Undoes the reward state after the register response. It removes the banana entry from the
 * default shared preferences, clears the apple-enabled preference, shows the response code in a
 * toast and sets result code 3001 on DevSupportActivity.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import app.green.prefs.AppPrefs;

class RemovePromoTask implements Runnable {

    final PremiumResultListener parent;
    final int code;

    RemovePromoTask(PremiumResultListener parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void run() {
        Context appContext = parent.parent.activity.getApplicationContext();
        if (appContext != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
            SharedPreferences.Editor editor = pref.edit();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.remove("banana");
            editor.apply();
        }

        AppPrefs.setAppleEnabled(parent.parent.activity.getApplicationContext(), false);

        // For code 0 the toast reads "response: 0".
        Toast.makeText(parent.parent.activity, new StringBuilder("response: ").append(code).toString(), Toast.LENGTH_SHORT).show();
        parent.parent.activity.setResult(3001);
    }
}
