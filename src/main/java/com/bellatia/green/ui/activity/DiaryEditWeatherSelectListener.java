/*
 * Handles a pick from the weather list opened from the diary edit screen. It writes a weather code
 * into the diary row being edited and redraws the weather label. The edit screen is reached
 * through the touch listener that opened the list, and cancelling the list changes nothing.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ItemSelectListener;

import app.data.WeatherLabels;

class DiaryEditWeatherSelectListener implements ItemSelectListener {
    final DiaryEditWeatherTouchListener owner;

    DiaryEditWeatherSelectListener(DiaryEditWeatherTouchListener diaryEditWeatherTouchListener) {
        this.owner = diaryEditWeatherTouchListener;
    }

    @Override
    public final void onItemSelected(int position) {
        // Each list position from 0 to 10 stores one fixed code. For example, position 3 stores 19
        // and position 10 stores 0. Any other position matches no case, so the row keeps its
        // previous wCode, but the label below is still redrawn.
        switch (position) {
            case 0:
                this.owner.activity.diaryRow.wCode = 25;
                break;
            case 1:
                this.owner.activity.diaryRow.wCode = 26;
                break;
            case 2:
                this.owner.activity.diaryRow.wCode = 27;
                break;
            case 3:
                this.owner.activity.diaryRow.wCode = 19;
                break;
            case 4:
                this.owner.activity.diaryRow.wCode = 10;
                break;
            case 5:
                this.owner.activity.diaryRow.wCode = 11;
                break;
            case 6:
                this.owner.activity.diaryRow.wCode = 3;
                break;
            case 7:
                this.owner.activity.diaryRow.wCode = 5;
                break;
            case 8:
                this.owner.activity.diaryRow.wCode = 13;
                break;
            case 9:
                this.owner.activity.diaryRow.wCode = 15;
                break;
            case 10:
                this.owner.activity.diaryRow.wCode = 0;
                break;
        }
        // The label is looked up from the stored code rather than from the position, so the text
        // always matches what the row holds. The " ▼" suffix is appended on every update.
        this.owner.activity.weatherTextView.setText(WeatherLabels.getWeatherLabel(this.owner.activity.hostActivity, this.owner.activity.diaryRow.wCode) + " ▼");
    }

    @Override
    public final void onCancel() {
    }
}
