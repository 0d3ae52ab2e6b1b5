/*
 * Turns gestures from a GestureDetector into actions on one ImageViewTouch, reading and writing
 * its fields directly. Double tap toggles zoom with a 200 ms animation, scroll pans by the
 * reported distance, and a fast fling starts a 300 ms eased pan of the drag's total offset. Long
 * press fires the view's long click, and a confirmed single tap is mapped to image coordinates for
 * the listener. Pans and flings are ignored while scrolling is off, when either event is null,
 * with more than one pointer, or during a pinch.
 */
package com.bellatia.green.ui.control.imageviewtouch;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ImageViewTouchGestureListener
extends GestureDetector.SimpleOnGestureListener
{
    final ImageViewTouch view;
    
    public ImageViewTouchGestureListener( final ImageViewTouch view )
    {
        this.view = view;
    }
    
    @Override
    public boolean onDoubleTap( final MotionEvent e )
    {
        if ( view.doubleTapEnabled ) {
            // awayFromBaseScale means scaleFactor differs from baseScale by at least 0.000001. The
            // tolerance avoids exact float equality.
            boolean awayFromBaseScale = ((view.scaleFactor - view.baseScale) > -0.000001 && (view.scaleFactor - view.baseScale) < 0.000001) ? false : true;
            
            // At baseScale it zooms to 1, away from it returns to baseScale. If baseScale is 1, both
            // branches give 1.
            float targetZoom = ( !awayFromBaseScale ) ? 1f : view.baseScale;
            // scaleFactor is set before the animation runs, so a pinch that starts mid-animation
            // multiplies from the target value.
            view.scaleFactor = targetZoom;
            view.animateZoomTo( view.scaleFactor, e.getX(), e.getY(), 200f );
            view.invalidate();
        }

        return super.onDoubleTap( e );
    }
    
    @Override
    public void onLongPress( MotionEvent e )
    {
        if ( view.isLongClickable() ) {
            if ( !view.scaleDetector.isInProgress() ) {
                view.setPressed( true );
                view.performLongClick();
            }
        }
    }
    
    @Override
    public boolean onFling( final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY )
    {
        if ( !view.scrollEnabled ) {
            return false;
        }

        if ( e1 == null || e2 == null ) {
            return false;
        }

        if( e1.getPointerCount() > 1 || e2.getPointerCount() > 1 ) {
            return false;
        }

        if ( view.scaleDetector.isInProgress() ) {
            return false;
        }

        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();

        // Either axis above 400 px per second starts the eased pan, which covers the distance
        // between the down event and the current event, not a velocity-based distance. The
        // listener is told the horizontal difference at any speed.
        if ( Math.abs( velocityX ) > 400 || Math.abs( velocityY ) > 400 ) {
            // continue the movement with an eased scroll
            long now = System.currentTimeMillis();
            view.handler.post( new EasedScrollRunnable( view, 300.0, now, diffX, diffY ) );
            view.invalidate();
        }
        if ( view.touchListener != null ) {
            view.touchListener.onFling( view.pairedView, diffX );
        }
        return super.onFling( e1, e2, velocityX, velocityY );
    }
    
    @Override
    public boolean onScroll( final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY )
    {
        if ( !view.scrollEnabled ) {
            return false;
        }

        if ( e1 == null || e2 == null ) {
            return false;
        }

        if( e1.getPointerCount() > 1 || e2.getPointerCount() > 1 ) {
            return false;
        }
        
        if ( view.scaleDetector.isInProgress() ) {
            return false;
        }
        
        // GestureDetector reports distance as previous minus current position, so it is negated to
        // move the image along with the finger.
        view.moveBy( -distanceX, -distanceY );
        view.invalidate();
        
        return super.onScroll( e1, e2, distanceX, distanceY );
    }

    @Override
    public boolean onSingleTapConfirmed( MotionEvent e )
    {
        if ( view.touchListener != null ) {
            view.updateBitmapRect();
            RectF displayRect = view.bitmapRect;
            float offsetX = displayRect.left;
            float offsetY = displayRect.top;
            float displayX = e.getX();
            float displayY = e.getY();
            // With getScale 2, baseScale 1, a tap at x 100 and bitmapRect.left -50, the image x is
            // 100 / 2 + -50 = 0.
            float imageScale = view.getScale() / view.baseScale;
            PointF pos = new PointF( displayX / imageScale + offsetX,
                                     displayY / imageScale + offsetY );
            view.touchListener.onSingleTapConfirmed( pos );
        }
        return super.onSingleTapConfirmed( e );
    }
}
