/*
 * Once an alarm delete is confirmed, plays the activity's hide animation on the row's view group;
 * AnimationEndListener then removes the row.
 */
package com.bellatia.green.ui.activity;

import com.bellatia.libjee.ui.ConfirmListener;

class DeleteAlarmConfirmListener implements ConfirmListener {
    final DeleteAlarmClickListener host;

    DeleteAlarmConfirmListener(DeleteAlarmClickListener host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onPositive() {
        // Setting the listener on the shared animation replaces any earlier one before it starts.
        host.activity.hideAnimation.setAnimationListener(new AnimationEndListener(this));
        host.group.startAnimation(host.activity.hideAnimation);
    }

    @Override
    public void onNegative() {
    }
}
