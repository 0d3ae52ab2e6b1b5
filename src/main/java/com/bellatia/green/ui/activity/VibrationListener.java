package com.bellatia.green.ui.activity;

/**
 * Vibration when an alarm rings.
 */
class VibrationListener extends SettingCheckListener {

    VibrationListener(SettingActivity activity) {
        super(activity, "vibration_on_alarm", false);
    }
}
