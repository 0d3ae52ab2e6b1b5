/*
 * Zooms the view linearly in time around a fixed focus point. Each run sets the scale to
 * startScale plus speed times elapsed ms, with elapsed time capped at duration, and reposts itself
 * on the view's handler until duration is reached. For example, startScale 1, speed 0.005 and
 * duration 200 end at scale 2.
 */
package com.bellatia.green.ui.control.imageviewtouch;

class LinearZoomRunnable implements Runnable {
	final ImageViewTouchBase base;
	final float focusX;
	final float focusY;
	final float startScale;
	final float speed;
	final long startTime;
	final float duration;
	
	LinearZoomRunnable( final ImageViewTouchBase base, final float duration, final long startTime, final float startScale, final float speed, final float focusX, final float focusY ) {
		this.base = base;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.speed = speed;
		this.focusX = focusX;
		this.focusY = focusY;
	}
	
	@Override
	public void run() {
		final long now = System.currentTimeMillis();
		final float currentMs = Math.min( duration, now - startTime );
		final float target = startScale + speed * currentMs;
		base.zoomTo( target, focusX, focusY );
		if ( currentMs < duration ) {
			base.handler.post( this );
		}
	}
}
