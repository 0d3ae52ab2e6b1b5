package com.bellatia.green.ui.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.AppInit;

class DiaryEditDateTouchListener implements View.OnTouchListener {
    final DiaryEditActivity activity;

    DiaryEditDateTouchListener(DiaryEditActivity diaryEditActivity) {
        this.activity = diaryEditActivity;
    }

    /**
     * Opens the picker only on ACTION_UP. Returning false lets the view still handle the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        AppInit.hideKeyboard(this.activity.memoEditText);
        // getMonth() is one-based, while DatePickerDialog wants 0-11. For example, March (3) opens
        // as 2.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, new DiaryEditDateSetListener(this), this.activity.diaryDate.getYear(), this.activity.diaryDate.getMonth() - 1, this.activity.diaryDate.getDay());
        // Relabels the positive button. The dialog itself stays the click listener, so it
        // still reports the date.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.date_set), datePickerDialog);
        datePickerDialog.show();
        return false;
    }
}
