/*
 * Fills the settings screen's checkboxes from preferences, and its sound, alarm-time and sort
 * fields from the values it was built with, then dismisses the progress dialog. It changes views,
 * so it has to run on the UI thread.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.bellatia.libjee.ui.DialogUtils;

import app.green.prefs.AppPrefs;

/**
 * Shows the settings LoadSettingsRunnable read, then closes the progress dialog.
 */
class ShowSettingsRunnable implements Runnable {
    private final SettingActivity activity;
    private final Uri soundUri;
    private final String soundTitle;
    private final String alarmTime;
    private final CharSequence sort;

    ShowSettingsRunnable(SettingActivity activity, Uri soundUri, String soundTitle, String alarmTime, CharSequence sort) {
        this.activity = activity;
        this.soundUri = soundUri;
        this.soundTitle = soundTitle;
        this.alarmTime = alarmTime;
        this.sort = sort;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The defaults here match those in the check listeners, such as true for show_weather, so
        // setting a box to its stored value makes SettingCheckListener skip the write.
        activity.ignoreAlarmCheckBox.setChecked(AppPrefs.isIgnoreAllAlarm(context));
        activity.vibrationCheckBox.setChecked(prefs.getBoolean("vibration_on_alarm", false));
        activity.ignoreSilentCheckBox.setChecked(prefs.getBoolean("ignore_silent_mode", false));
        activity.showWeatherCheckBox.setChecked(prefs.getBoolean("show_weather", true));
        activity.useCropPhotoCheckBox.setChecked(AppPrefs.isUseCropPhoto(context));
        // The activity keeps the sound's URI and title as well as the shown text.
        activity.ringtoneUri = soundUri;
        activity.ringtoneTitle = soundTitle;
        activity.alarmSoundEditText.setText(soundTitle);
        activity.alarmTimeEditText.setText(alarmTime);
        activity.sortEditText.setText(sort);
        // Dismissed only after every field is filled.
        DialogUtils.dismissProgressDialog();
    }
}
