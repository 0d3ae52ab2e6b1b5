/*
 * Forwards every click on the view it is attached to into the developer support screen's
 * onCloseClick, passing that view along.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class DevSupportClickListener implements View.OnClickListener {
    private final DevSupportActivity activity;

    public DevSupportClickListener(DevSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onCloseClick(v);
    }
}
