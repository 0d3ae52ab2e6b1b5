package com.bellatia.green.ui.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

/**
 * A settings checkbox: writes its boolean preference when the user changes it. Setting the box to
 * the stored value (as loading does) changes nothing.
 */
abstract class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;
    private final String key;
    private final boolean defaultValue;

    SettingCheckListener(SettingActivity activity, String key, boolean defaultValue) {
        this.activity = activity;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean(key, defaultValue) == isChecked) {
            return;
        }
        prefs.edit().putBoolean(key, isChecked).apply();
        onChanged(isChecked);
    }

    /** Runs after the new value is stored. */
    void onChanged(boolean isChecked) {
    }
}
