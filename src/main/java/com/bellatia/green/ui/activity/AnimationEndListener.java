/*
 * Waits for the delete animation started by DeleteAlarmConfirmListener to end, then posts the row
 * removal to the activity's UI handler.
 */
package com.bellatia.green.ui.activity;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final DeleteAlarmConfirmListener owner;

    AnimationEndListener(DeleteAlarmConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting makes the removal run after this callback returns rather than inside it.
        owner.host.activity.uiHandler.post(new AlarmRowRemoveRunnable(this));
    }
}
