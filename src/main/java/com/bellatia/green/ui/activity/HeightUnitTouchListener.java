package com.bellatia.green.ui.activity;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.LengthUnit;

import app.green.prefs.AppPrefs;

/**
 * Length unit of widths and heights; the items are in LengthUnit's order.
 */
class HeightUnitTouchListener extends SettingChoiceTouchListener {

    HeightUnitTouchListener(SettingActivity activity, CharSequence[] items) {
        super(activity, items, R.string.choose_height_unit);
    }

    @Override
    void store(int which) {
        AppPrefs.setHeightUnit(activity, LengthUnit.values()[which]);
    }
}
