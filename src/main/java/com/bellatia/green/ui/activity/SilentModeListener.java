package com.bellatia.green.ui.activity;

/**
 * Alarms ring in silent mode too.
 */
class SilentModeListener extends SettingCheckListener {

    SilentModeListener(SettingActivity activity) {
        super(activity, "ignore_silent_mode", false);
    }
}
