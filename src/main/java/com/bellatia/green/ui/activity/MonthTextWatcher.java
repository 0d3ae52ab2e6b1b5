/*
 * Keeps the period screen's month buttons in step with the number typed into its month input.
 * Every text change is parsed: empty text clears the selection with -1, positive numbers select a
 * button, and other input is reset.
 */
package com.bellatia.green.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MonthTextWatcher implements TextWatcher {
    final SelectPeriodActivity activity;

    MonthTextWatcher(SelectPeriodActivity selectPeriodActivity) {
        this.activity = selectPeriodActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * The input is reported zero-based: typing 3 calls checkMonthButton(2).
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int number = 0;
        if (charSequence == null || charSequence.length() == 0) {
            this.activity.checkMonthButton(-1);
            return;
        }
        boolean valid;
        try {
            number = Integer.parseInt(charSequence.toString());
            if (number > 0) {
                valid = true;
                this.activity.checkMonthButton(number - 1);
            } else {
                valid = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valid = false;
        }
        // Reached for 0, negatives, non-numeric text and values beyond int range such as
        // "99999999999". Setting "1" re-enters this watcher, which selects button 0 through the
        // positive branch, and the call below then selects it again.
        if (!valid) {
            this.activity.monthInput.setText("1");
            this.activity.checkMonthButton(0);
        }
    }
}
