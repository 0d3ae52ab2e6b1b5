package com.bellatia.green.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the week count positive. There are no week presets, so nothing else follows the text.
 */
class WeekTextWatcher implements TextWatcher {
    final SelectPeriodActivity activity;

    WeekTextWatcher(SelectPeriodActivity selectPeriodActivity) {
        this.activity = selectPeriodActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Empty text is left alone so the user can clear the field; zero or text that is not a number
     * resets it to "1".
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        int count;
        try {
            count = Integer.parseInt(charSequence.toString());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            this.activity.weekInput.setText("1");
        }
    }
}
