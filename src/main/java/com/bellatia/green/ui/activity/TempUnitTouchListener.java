/*
 * Maps a picked temperature-unit item to the Celsius setting; the base class is given the items
 * and the choose_temp_unit title.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.green.settings.AppSettings;

/**
 * Temperature unit: item 0 is Celsius, item 1 Fahrenheit.
 */
class TempUnitTouchListener extends SettingChoiceTouchListener {

    TempUnitTouchListener(SettingActivity activity, CharSequence[] items) {
        super(activity, items, R.string.choose_temp_unit);
    }

    @Override
    void store(int which) {
        // Any index other than 0 stores Fahrenheit, so item 1 gives setCelsius(false).
        AppSettings.setCelsius(activity, which == 0);
    }
}
