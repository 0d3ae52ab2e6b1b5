/*
 * Opens the weather list when a touch on the weather field ends, preselecting the entry for the
 * diary row's weather and handing the choice to DiaryEditWeatherSelectListener.
 */
package com.bellatia.green.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInit;

import app.data.WeatherLabels;

class DiaryEditWeatherTouchListener implements View.OnTouchListener {
    final DiaryEditActivity activity;

    DiaryEditWeatherTouchListener(DiaryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction()  == MotionEvent.ACTION_UP) {
            AppInit.hideKeyboard(activity.rootView);
            // WeatherLabels.getWeatherCode converts the stored wCode into the list index the
            // dialog preselects.
            int select = WeatherLabels.getWeatherCode(activity.diaryRow.wCode);
            DialogUtils.showSingleChoiceDialog(activity, activity.getString(R.string.select_weather), activity.weatherItems, select, true, new DiaryEditWeatherSelectListener(this));
        }
        return false;
    }
}
