/*
 * Forwards every click on the view it is attached to into the plant edit screen's onCancelClick,
 * with that view.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class GreenEditClickListener implements View.OnClickListener {
    private final GreenEditActivity activity;

    public GreenEditClickListener(GreenEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onCancelClick(v);
    }
}
