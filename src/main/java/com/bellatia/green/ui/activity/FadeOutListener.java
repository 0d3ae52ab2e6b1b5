/*
 * When the fade-out animation ends, sets DiaryListActivity's fadeView to GONE, so the faded view
 * stops taking layout space and touches; start and repeat events are ignored.
 */
package com.bellatia.green.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

    final DiaryListActivity activity;

    FadeOutListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.fadeView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
