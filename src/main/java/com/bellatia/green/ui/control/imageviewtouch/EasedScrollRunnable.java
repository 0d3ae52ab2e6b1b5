/*
 * Pans the view by a total offset over a fixed time with a cubic ease-out. Each run moves the view
 * only by the change since the last run, and posts itself again on the view's handler until the
 * time is up. At the end it asks the view for a centering offset and moves by it when that offset
 * is nonzero.
 */
package com.bellatia.green.ui.control.imageviewtouch;

import android.graphics.RectF;

class EasedScrollRunnable
implements Runnable
{
    final ImageViewTouchBase base;
    final double totalX;
    final double totalY;
    final long startTime;
    final double duration;
    double currentX;
    double currentY;
    
    EasedScrollRunnable( final ImageViewTouchBase base, final double duration, final long startTime, final double dX, final double dY )
    {
        this.base = base;
        this.duration = duration;
        this.startTime = startTime;
        this.totalX = dX;
        this.totalY = dY;
        currentX = 0;
        currentY = 0;
    }
    
    @Override
    public void run()
    {
        final long now = System.currentTimeMillis();
        final double currentMs = Math.min( duration, now - startTime );
        // cubic ease-out
        final double t = currentMs / duration - 1.0;
        // With duration 300 and 150 ms elapsed, t is -0.5 and the fraction is 0.875, so a 100 px
        // pan has covered 87.5 px. Clamping elapsed time at 300 makes t 0 and the fraction exactly
        // 1.
        double targetX = t * t * t + 1.0;
        double targetY = targetX;
        targetX *= totalX;
        targetY *= totalY;
        targetX += 0;
        targetY += 0;
        
        final double diffX = targetX - currentX;
        final double diffY = targetY - currentY;
        base.translateBy( diffX, diffY );
        currentX = targetX;
        currentY = targetY;
        
        // We are not finished, so re-post us
        if ( currentMs < duration ) {
            base.handler.post( this );
        } else {
            final RectF centerRect = base.getCenter( true, true );
            if ( centerRect.left != 0 || centerRect.top != 0 ) {
                base.moveBy( centerRect.left, centerRect.top );
            }
        }
    }
}
