package com.bellatia.green.ui.control.imageviewtouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.bellatia.green.ui.control.imageviewtouch.drawable.BitmapDrawable;

/**
 * Zoomable image: pinch zooms (ScaleListener), a drag pans, a fling glides and a double tap
 * switches between 1 and baseScale (ImageViewTouchGestureListener). Touches reach touchListener.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /** The current zoom, kept by every zoom change. */
    float scaleFactor = 1f;
    /** The zoom a double tap goes to; a double tap at this zoom goes back to 1. */
    float baseScale = 2f;
    /** 1 once a pinch has zoomed, until the finger is lifted. */
    int scaleState;
    boolean scaleEnabled = true;
    boolean doubleTapEnabled = true;
    boolean scrollEnabled = true;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    ImageViewTouchListener touchListener;
    ImageViewTouch pairedView;
    RectF bitmapRect = new RectF();

    public ImageViewTouch( Context context ) {
        this( context, null );
    }

    public ImageViewTouch( Context context, AttributeSet attrs ) {
        super( context, attrs );
        scaleDetector = new ScaleGestureDetector( context, new ScaleListener( this ) );
        gestureDetector = new GestureDetector( context, new ImageViewTouchGestureListener( this ) );
        pairedView = this;
    }

    public void setTouchListener( ImageViewTouchListener listener ) {
        touchListener = listener;
    }

    public void setImageBitmap( Bitmap bitmap, float maxZoom, boolean animate ) {
        setImageDrawable( bitmap != null ? new BitmapDrawable( bitmap ) : null, animate, null, maxZoom );
    }

    public void zoomTo( float scale ) {
        zoomTo( scale, getWidth() / 2f, getHeight() / 2f );
    }

    /**
     * Zooms from the current scale to scale around (focusX, focusY) in durationMs.
     */
    public void animateZoomTo( float scale, float focusX, float focusY, float durationMs ) {
        float startScale = getScale();
        handler.post( new LinearZoomRunnable( this, durationMs, System.currentTimeMillis(), startScale,
                ( Math.min( scale, maxScale ) - startScale ) / durationMs, focusX, focusY ) );
    }

    public void updateBitmapRect() {
        bitmapRect = getDisplayRect();
    }

    public RectF getBitmapRect() {
        updateBitmapRect();
        return bitmapRect;
    }

    @Override
    protected void onZoom( float scale ) {
        scaleFactor = scale;
        if ( touchListener != null ) {
            touchListener.onScaleChanged( scale );
        }
    }

    /**
     * After a pinch below 1 the image springs back to 1 when the finger is lifted.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        scaleDetector.onTouchEvent( event );
        if ( !scaleDetector.isInProgress() ) {
            gestureDetector.onTouchEvent( event );
        }
        int action = event.getActionMasked();
        if ( ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ) && scaleState == 1 ) {
            scaleState = 0;
            if ( getScale() < 1f ) {
                animateZoomTo( 1f, getWidth() / 2f, getHeight() / 2f, 200f );
            }
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ( touchListener != null ) {
            touchListener.onImageAttached( this );
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages( null );
        if ( touchListener != null ) {
            touchListener.onImageDetached( this );
        }
    }
}
