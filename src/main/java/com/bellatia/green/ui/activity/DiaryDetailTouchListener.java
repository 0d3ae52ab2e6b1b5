package com.bellatia.green.ui.activity;

import android.graphics.PointF;
import android.graphics.RectF;

import com.bellatia.green.ui.control.imageviewtouch.ImageViewTouch;
import com.bellatia.green.ui.control.imageviewtouch.ImageViewTouchListener;

class DiaryDetailTouchListener implements ImageViewTouchListener {
    final DiaryDetailActivity activity;

    DiaryDetailTouchListener(DiaryDetailActivity diaryDetailActivity) {
        this.activity = diaryDetailActivity;
    }

    /**
     * Paging is allowed only at scale 0, 1 or NaN, so the pager turns pages only while the image
     * is unzoomed.
     */
    @Override
    public void onScaleChanged(float scale) {
        if (!Float.isNaN(scale)) {
        }
        this.activity.viewPager.setNextPageChangable(scale == 0.0f || scale == 1.0f || Float.isNaN(scale));
        this.activity.viewPager.setPrevPageChangable(scale == 0.0f || scale == 1.0f || Float.isNaN(scale));
    }

    @Override
    public void onSingleTapConfirmed(PointF pointF) {
        if (this.activity.getSupportActionBar().isShowing()) {
            this.activity.getSupportActionBar().hide();
        } else {
            this.activity.getSupportActionBar().show();
        }
    }

    @Override
    public void onImageAttached(ImageViewTouch imageViewTouch) {
    }

    /**
     * Unlocks the next page on a leftward fling (diffX < 0) when the right edge is within 10 px of
     * the scaled width, and the previous page on a rightward fling when the left edge is under
     * 10 px. Otherwise both are locked. For example, width 500 at scale 2 gives 1000, so right
     * must exceed 990.
     */
    @Override
    public void onFling(ImageViewTouch imageViewTouch, float diffX) {
        RectF rect = imageViewTouch.getBitmapRect();
        float scale = imageViewTouch.getScale();
        float width = rect.width() * scale;
        if (rect.right > width - 10.0f && diffX < 0.0f) {
            this.activity.viewPager.setNextPageChangable(true);
        } else if (rect.left < 10.0f && diffX > 0.0f) {
            this.activity.viewPager.setPrevPageChangable(true);
        } else {
            this.activity.viewPager.setNextPageChangable(false);
            this.activity.viewPager.setPrevPageChangable(false);
        }
    }

    /**
     * When an image leaves, paging is reset from its scale with the same unzoomed rule as
     * onScaleChanged.
     */
    @Override
    public void onImageDetached(ImageViewTouch imageViewTouch) {
        float scale = imageViewTouch.getScale();
        if (!Float.isNaN(scale)) {
        }
        this.activity.viewPager.setNextPageChangable(scale == 0.0f || scale == 1.0f || Float.isNaN(scale));
        this.activity.viewPager.setPrevPageChangable(scale == 0.0f || scale == 1.0f || Float.isNaN(scale));
    }
}
