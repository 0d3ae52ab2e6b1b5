package com.bellatia.green.ui.activity;

/**
 * Shows the weather in the diary.
 */
class ShowWeatherListener extends SettingCheckListener {

    ShowWeatherListener(SettingActivity activity) {
        super(activity, "show_weather", true);
    }
}
