package com.bellatia.green.ui.activity;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.bellatia.green.R;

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
        String sound = AppPrefs.getAlarmSoundUri(context);
        final Uri soundUri = sound != null ? Uri.parse(sound) : null;
        Ringtone ringtone = soundUri != null ? RingtoneManager.getRingtone(context, soundUri) : null;
        final String soundTitle = ringtone != null ? ringtone.getTitle(context) : "";
        final String alarmTime = AppPrefs.getAlarmTime(context).formatWithLocale(
                context.getString(AppPrefs.is24HourClock(context) ? R.string.format_hh_mm : R.string.format_a_hh_mm),
                AppPrefs.getLanguageLocale(context));
        final CharSequence sort = activity.settings.getSortItems()[AppPrefs.getSortGreen(context)];

        activity.handler.post(new ShowSettingsRunnable(activity, soundUri, soundTitle, alarmTime, sort));
    }
}
