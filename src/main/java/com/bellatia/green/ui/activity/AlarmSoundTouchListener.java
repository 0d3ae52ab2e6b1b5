/*
 * Lets the alarm sound field open the system ringtone picker. The picker shows the current sound
 * and offers the system notification sound as its default, and its choice comes back to
 * SettingActivity under request code 1008.
 */
package com.bellatia.green.ui.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;

/**
 * Opens the ringtone picker for the alarm sound (request 1008).
 */
class AlarmSoundTouchListener implements View.OnTouchListener {
    private final SettingActivity activity;

    AlarmSoundTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event opens the picker, so one tap opens it once and not also on the
        // down event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            // TYPE_ALL lists ringtones, notifications and alarms together.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activity.getString(R.string.set_alarm_sound));
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, activity.ringtoneUri);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
            // The silent option is hidden, so a sound must be chosen.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            activity.startActivityForResult(intent, 1008);
        }
        // Returning true consumes every touch, so the view runs no click or focus handling of its
        // own.
        return true;
    }
}
