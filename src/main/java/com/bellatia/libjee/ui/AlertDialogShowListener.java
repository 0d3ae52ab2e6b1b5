/*
 * Fades the dialog's positive and negative buttons in from transparent to opaque over one second
 * after a half-second delay, with one animation object shared by both buttons. It always uses the
 * dialog given to the constructor, not the one passed to onShow.
 */
package com.bellatia.libjee.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

final class AlertDialogShowListener implements DialogInterface.OnShowListener {
	final AlertDialog dialog;

	AlertDialogShowListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (this.dialog != null) {
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(1000);
			anim.setStartOffset(500);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).startAnimation(anim);
			this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).startAnimation(anim);
		}
	}
}
