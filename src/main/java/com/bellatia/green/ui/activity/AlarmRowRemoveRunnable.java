/*
 * Removes an alarm row from the screen after its hide animation, keeping the alarmViews and
 * alarmRows lists at matching positions.
 */
package com.bellatia.green.ui.activity;

class AlarmRowRemoveRunnable implements Runnable {
    final AnimationEndListener owner;

    AlarmRowRemoveRunnable(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The index is looked up before any removal so both lists drop the same position.
        int index = owner.owner.host.activity.alarmViews.indexOf(owner.owner.host.group);
        owner.owner.host.activity.alarmLayout.removeView(owner.owner.host.group);
        owner.owner.host.activity.alarmViews.remove(index);
        owner.owner.host.activity.alarmRows.remove(index);
    }
}
