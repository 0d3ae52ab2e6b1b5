package com.bellatia.green.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SelectPeriodCountWatcher implements TextWatcher {
    final SelectPeriodActivity activity;

    SelectPeriodCountWatcher(SelectPeriodActivity selectPeriodActivity) {
        this.activity = selectPeriodActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * The count is reported zero-based: typing 3 calls checkDayButton(2).
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int i4 = 0;
        StringBuilder sb = new StringBuilder("onTextChanged: ");
        sb.append(charSequence);
        // Empty text reports -1 without rewriting the field, so the user can clear it and type
        // again.
        if (charSequence == null || charSequence.length() == 0) {
            this.activity.checkDayButton(-1);
            return;
        }
        boolean z;
        try {
            i4 = Integer.parseInt(charSequence.toString());
            if (i4 > 0) {
                z = true;
                this.activity.checkDayButton(i4 - 1);
            } else {
                z = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            z = false;
        }
        // Zero, negative, non-numeric or too large for an int all reset the field to "1". setText
        // runs this watcher again, so index 0 is reported twice.
        if (!z) {
            this.activity.dayInput.setText("1");
            this.activity.checkDayButton(0);
        }
    }
}
