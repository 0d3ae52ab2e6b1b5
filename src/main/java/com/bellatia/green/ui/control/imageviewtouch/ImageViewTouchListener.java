/*
 * Receives events from an ImageViewTouch; onFling gets the paired view and onSingleTapConfirmed
 * gets image coordinates.
 */
package com.bellatia.green.ui.control.imageviewtouch;

import android.graphics.PointF;

public interface ImageViewTouchListener {
	void onImageAttached( ImageViewTouch imageView );
	void onImageDetached( ImageViewTouch imageView );
	void onFling( ImageViewTouch imageView, float diffX );
	void onScaleChanged( float scale );
	void onSingleTapConfirmed( PointF pos );
}
