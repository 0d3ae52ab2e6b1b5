/*
 * Sets MainActivity's to-top button to GONE only once the hide animation ends, so the button stays
 * drawn for the whole animation; start and repeat events are ignored.
 */
package com.bellatia.green.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    HideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.toTopButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
