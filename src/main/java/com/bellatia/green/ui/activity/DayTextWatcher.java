/*
 * Keeps the period screen's day buttons in step with the day count typed into its input. Each text
 * change is parsed: empty text clears the selection with -1, a positive number selects a button,
 * and anything else resets the input.
 */
package com.bellatia.green.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DayTextWatcher implements TextWatcher {
    final SelectPeriodActivity activity;

    DayTextWatcher(SelectPeriodActivity selectPeriodActivity) {
        this.activity = selectPeriodActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * The typed number is reported zero-based: typing 3 calls checkDayButton(2).
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int number = 0;
        if (charSequence == null || charSequence.length() == 0) {
            this.activity.checkDayButton(-1);
            return;
        }
        boolean valid;
        try {
            number = Integer.parseInt(charSequence.toString());
            if (number > 0) {
                valid = true;
                this.activity.checkDayButton(number - 1);
            } else {
                valid = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valid = false;
        }
        // Zero, negatives, text like "abc" and numbers too large for an int, such as
        // "99999999999", all arrive here. Writing "1" back fires this watcher again, which selects
        // button 0 through the positive branch before the explicit call below repeats it.
        if (!valid) {
            this.activity.dayInput.setText("1");
            this.activity.checkDayButton(0);
        }
    }
}
