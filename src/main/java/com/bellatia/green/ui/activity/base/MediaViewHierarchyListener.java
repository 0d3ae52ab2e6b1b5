package com.bellatia.green.ui.activity.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets an image put into a popup ad's media view keep its aspect ratio.
 */
class MediaViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final PopupAdIabAdBaseActivity activity;

    MediaViewHierarchyListener(PopupAdIabAdBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
