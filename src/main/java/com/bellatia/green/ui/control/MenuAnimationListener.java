/*
 * Reaches into a NaviBarView's menuContainer and bgView and hides them when the animation it
 * listens to ends; start and repeat need no action.
 */
package com.bellatia.green.ui.control;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the menu and its background once the slide-up has played.
 */
class MenuAnimationListener implements Animation.AnimationListener {
    private final NaviBarView naviBarView;

    MenuAnimationListener(NaviBarView naviBarView) {
        this.naviBarView = naviBarView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the space of both views in the layout.
        naviBarView.menuContainer.setVisibility(View.INVISIBLE);
        naviBarView.bgView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
