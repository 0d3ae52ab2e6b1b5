package com.bellatia.green.ui.activity;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.AppInit;

/**
 * Opens a date picker for the plant's start date.
 */
class GreenEditDateTouchListener implements View.OnTouchListener {
    final GreenEditActivity activity;

    GreenEditDateTouchListener(GreenEditActivity greenEditActivity) {
        this.activity = greenEditActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        AppInit.hideKeyboard(this.activity.nameEditText);
        // getMonth() is one-based, while DatePickerDialog wants 0-11.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, new GreenEditDateSetListener(this),
            this.activity.calendar.getYear(), this.activity.calendar.getMonth() - 1, this.activity.calendar.getDay());
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, this.activity.getString(R.string.date_set), datePickerDialog);
        datePickerDialog.show();
        return false;
    }
}
