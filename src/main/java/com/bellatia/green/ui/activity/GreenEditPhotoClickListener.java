/*
 * Forwards clicks to GreenEditActivity.onPhotoClick, passing the clicked view unchanged, so photo
 * handling stays in the activity.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class GreenEditPhotoClickListener implements View.OnClickListener {
    private final GreenEditActivity activity;

    public GreenEditPhotoClickListener(GreenEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onPhotoClick(v);
    }
}
