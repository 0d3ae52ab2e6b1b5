/*
 * Applies pinch steps to an ImageViewTouch. The new scale is the stored scaleFactor times the
 * detector's step factor, clamped to 0.7 through maxScale, and applied around the pinch focus. It
 * is then stored back, so the next step compounds from it.
 */
package com.bellatia.green.ui.control.imageviewtouch;

import android.view.ScaleGestureDetector;

public class ScaleListener
	extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	final ImageViewTouch view;
	
	public ScaleListener( ImageViewTouch view )
	{
		this.view = view;
	}
	
	@Override
	public boolean onScale( ScaleGestureDetector detector )
	{
		detector.getCurrentSpan();
		detector.getPreviousSpan();
		float currScale = view.scaleFactor * detector.getScaleFactor();
		
		if ( view.scaleEnabled ) {
			currScale = Math.min( view.maxScale, Math.max( currScale, 0.7f ) );
			view.zoomTo( currScale, detector.getFocusX(), detector.getFocusY() );
			view.scaleFactor = Math.min( view.maxScale, Math.max( currScale, 0.7f ) );
			view.scaleState = 1;
			view.invalidate();
			return true;
		}
		return false;
	}
}
