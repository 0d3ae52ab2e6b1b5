package com.bellatia.green.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SelectPeriodInputWatcher implements TextWatcher {
    final SelectPeriodActivity activity;

    SelectPeriodInputWatcher(SelectPeriodActivity selectPeriodActivity) {
        this.activity = selectPeriodActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * The input is reported zero-based: typing 3 calls checkMonthButton(2).
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = 0;
        StringBuilder sb = new StringBuilder("onTextChanged: ");
        sb.append(charSequence);
        // Empty text reports -1 and leaves the field empty, so the user can clear it before
        // retyping.
        if (charSequence == null || charSequence.length() == 0) {
            this.activity.checkMonthButton(-1);
            return;
        }
        boolean z;
        try {
            i4 = Integer.parseInt(charSequence.toString());
            if (i4 > 0) {
                z = true;
                this.activity.checkMonthButton(i4 - 1);
            } else {
                z = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            z = false;
        }
        // Zero, negative, non-numeric or int-overflowing text resets the field to "1". setText
        // fires this watcher again, so index 0 is reported twice.
        if (!z) {
            this.activity.monthInput.setText("1");
            this.activity.checkMonthButton(0);
        }
    }
}
