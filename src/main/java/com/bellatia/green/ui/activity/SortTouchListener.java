/*
 * Saves the chosen plant sort as the sort_green preference and passes it to GreenManager.
 */
package com.bellatia.green.ui.activity;

import androidx.preference.PreferenceManager;

import com.bellatia.green.R;

import app.data.GreenManager;

/**
 * Plant list order: by alarm, by last update or by name.
 */
class SortTouchListener extends SettingChoiceTouchListener {

    SortTouchListener(SettingActivity activity, CharSequence[] items) {
        super(activity, items, R.string.choose_green_sort);
    }

    @Override
    void store(int which) {
        // which is the chosen item's index, so reordering the items would change what each stored
        // number means.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("sort_green", which).apply();
        GreenManager.getInstance(activity).setSortOrder(which);
    }
}
