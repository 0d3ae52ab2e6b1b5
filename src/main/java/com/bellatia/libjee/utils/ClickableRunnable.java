package com.bellatia.libjee.utils;

import android.view.View;

/**
 * Makes a view clickable again after AppInit.handleClick.
 */
class ClickableRunnable implements Runnable {
	final View view;

	ClickableRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
