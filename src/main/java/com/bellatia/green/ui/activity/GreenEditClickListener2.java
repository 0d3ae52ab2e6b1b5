package com.bellatia.green.ui.activity;

import android.view.View;

/**
 * Passes every click to GreenEditActivity.onPhotoClick with the clicked view unchanged.
 */
public final class GreenEditClickListener2 implements View.OnClickListener {
    private final GreenEditActivity activity;

    public GreenEditClickListener2(GreenEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPhotoClick(v);
    }
}
