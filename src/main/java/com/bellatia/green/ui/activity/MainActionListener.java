/*
 * Click handler on the main screen that requests the storage permissions listed in
 * MainActivity.storagePermissions with request code 0. The system returns the user's answer to
 * that activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

import androidx.core.app.ActivityCompat;

class MainActionListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityCompat.requestPermissions(this.activity, MainActivity.storagePermissions, 0);
    }
}
