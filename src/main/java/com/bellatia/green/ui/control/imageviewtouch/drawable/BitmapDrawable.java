/*
 * Paints one Bitmap at its own size from the canvas origin with dithering and filtering. It
 * reports translucent opacity and routes alpha and color filter changes into its Paint.
 */
package com.bellatia.green.ui.control.imageviewtouch.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapDrawable extends Drawable {
	
	protected Bitmap bitmap;
	protected Paint paint;
	
	public BitmapDrawable( Bitmap bitmap ) {
		this.bitmap = bitmap;
		paint = new Paint();
		paint.setDither( true );
		paint.setFilterBitmap( true );
	}

	@Override
	public void draw( Canvas canvas ) {
		// A null or recycled bitmap draws nothing, but the size getters below call the bitmap
		// directly and so need it non-null.
		if ( bitmap != null && !bitmap.isRecycled() ) {
			canvas.drawBitmap( bitmap, 0f, 0f, paint );
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha( int alpha ) {
		paint.setAlpha( alpha );
	}

	@Override
	public void setColorFilter( ColorFilter cf ) {
		paint.setColorFilter( cf );
	}
	
	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}
	
	@Override
	public int getMinimumHeight() {
		return bitmap.getHeight();
	}
	
	@Override
	public int getMinimumWidth() {
		return bitmap.getWidth();
	}
}
