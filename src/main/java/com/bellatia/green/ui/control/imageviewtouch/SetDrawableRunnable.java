/*
 * Holds the arguments of one setImageDrawable call on an ImageViewTouchBase, so the call can be
 * queued as a Runnable and made later. run passes them through unchanged.
 */
package com.bellatia.green.ui.control.imageviewtouch;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

class SetDrawableRunnable implements Runnable {
	final ImageViewTouchBase base;
	final Drawable drawable;
	final boolean animate;
	final Matrix initialMatrix;
	final float maxZoom;
	
	SetDrawableRunnable( final ImageViewTouchBase base, final Drawable drawable, final boolean animate, final Matrix initialMatrix, final float maxZoom ) {
		this.base = base;
		this.drawable = drawable;
		this.animate = animate;
		this.initialMatrix = initialMatrix;
		this.maxZoom = maxZoom;
	}
	
	@Override
	public void run() {
		base.setImageDrawable( drawable, animate, initialMatrix, maxZoom );
	}
}
