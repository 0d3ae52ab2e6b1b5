package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;

import app.green.prefs.AppPrefs;

/**
 * Reads the stored settings off the main thread, then shows them and closes the progress dialog.
 */
class LoadSettingsRunnable implements Runnable {
    private final SettingActivity activity;

    LoadSettingsRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Context context = activity.getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String sound = AppPrefs.getAlarmSoundUri(context);
        final Uri soundUri = sound != null ? Uri.parse(sound) : null;
        Ringtone ringtone = soundUri != null ? RingtoneManager.getRingtone(context, soundUri) : null;
        final String soundTitle = ringtone != null ? ringtone.getTitle(context) : "";
        final String alarmTime = AppPrefs.getAlarmTime(context).formatWithLocale(
                context.getString(AppPrefs.isClockSystem(context) ? R.string.format_hh_mm : R.string.format_a_hh_mm),
                AppPrefs.getLanguageLocale(context));
        final CharSequence sort = activity.settings.getSortItems()[AppPrefs.getSortGreen(context)];

        activity.handler.post(() -> {
            activity.ignoreAlarmCheckBox.setChecked(AppPrefs.isIgnoreAllAlarm(context));
            activity.vibrationCheckBox.setChecked(prefs.getBoolean("vibration_on_alarm", false));
            activity.ignoreSilentCheckBox.setChecked(prefs.getBoolean("ignore_silent_mode", false));
            activity.showWeatherCheckBox.setChecked(prefs.getBoolean("show_weather", true));
            activity.useCropPhotoCheckBox.setChecked(AppPrefs.isUseCropPhoto(context));
            activity.ringtoneUri = soundUri;
            activity.ringtoneTitle = soundTitle;
            activity.alarmSoundEditText.setText(soundTitle);
            activity.alarmTimeEditText.setText(alarmTime);
            activity.sortEditText.setText(sort);
            DialogUtils.dismissProgressDialog();
        });
    }
}
