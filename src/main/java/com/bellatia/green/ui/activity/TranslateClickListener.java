/*
 * Forwards every click to TranslateActivity.onTranslateClick with the clicked view, so the
 * translate logic stays in the activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class TranslateClickListener implements View.OnClickListener {

    private final TranslateActivity activity;

    public TranslateClickListener(final TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onTranslateClick(v);
    }
}
