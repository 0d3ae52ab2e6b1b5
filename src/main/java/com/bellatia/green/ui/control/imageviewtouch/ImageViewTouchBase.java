package com.bellatia.green.ui.control.imageviewtouch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * An ImageView drawn through a matrix: baseMatrix fits the drawable into the view, suppMatrix holds
 * the user's zoom and pan on top of it. A scale of 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView {
    final Handler handler = new Handler();
    final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    final Matrix displayMatrix = new Matrix();
    final float[] matrixValues = new float[9];
    float maxScale = 3f;
    boolean fitToScreen;
    Runnable layoutRunnable;

    public ImageViewTouchBase( Context context ) {
        this( context, null );
    }

    public ImageViewTouchBase( Context context, AttributeSet attrs ) {
        super( context, attrs );
        setScaleType( ScaleType.MATRIX );
    }

    /**
     * true: the image is scaled to fill the view on its fitting side, small images included;
     * false: only images larger than the view are scaled down.
     */
    public void setFitToScreen( boolean value ) {
        if ( fitToScreen != value ) {
            fitToScreen = value;
            requestLayout();
        }
    }

    /**
     * Shows drawable zoomable up to maxZoom, starting from initialMatrix (null: fitted). Before the
     * view has a size, the call waits for the first layout.
     */
    public void setImageDrawable( Drawable drawable, boolean animate, Matrix initialMatrix, float maxZoom ) {
        if ( getWidth() <= 0 ) {
            layoutRunnable = new SetDrawableRunnable( this, drawable, animate, initialMatrix, maxZoom );
            return;
        }
        super.setImageDrawable( drawable );
        maxScale = maxZoom > 1f ? maxZoom : 1f;
        updateBaseMatrix( drawable );
        suppMatrix.reset();
        if ( initialMatrix != null ) {
            suppMatrix.set( initialMatrix );
        }
        applyMatrix();
        if ( animate ) {
            AlphaAnimation fadeIn = new AlphaAnimation( 0f, 1f );
            fadeIn.setDuration( 200 );
            startAnimation( fadeIn );
        }
        onZoom( getScale() );
    }

    @Override
    protected void onLayout( boolean changed, int left, int top, int right, int bottom ) {
        super.onLayout( changed, left, top, right, bottom );
        if ( layoutRunnable != null ) {
            Runnable r = layoutRunnable;
            layoutRunnable = null;
            r.run();
        } else if ( changed && getDrawable() != null ) {
            updateBaseMatrix( getDrawable() );
            applyMatrix();
        }
    }

    void updateBaseMatrix( Drawable drawable ) {
        baseMatrix.reset();
        if ( drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.min( viewWidth / width, viewHeight / height );
        if ( !fitToScreen ) {
            scale = Math.min( scale, 1f );
        }
        baseMatrix.postScale( scale, scale );
        baseMatrix.postTranslate( ( viewWidth - width * scale ) / 2f, ( viewHeight - height * scale ) / 2f );
    }

    void applyMatrix() {
        displayMatrix.set( baseMatrix );
        displayMatrix.postConcat( suppMatrix );
        setImageMatrix( displayMatrix );
    }

    /**
     * The drawable's rectangle on screen, or an empty one when there is no drawable.
     */
    RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if ( drawable == null ) {
            return new RectF();
        }
        RectF rect = new RectF( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
        displayMatrix.set( baseMatrix );
        displayMatrix.postConcat( suppMatrix );
        displayMatrix.mapRect( rect );
        return rect;
    }

    /**
     * The zoom over the fitted image: 1 when not zoomed.
     */
    public float getScale() {
        suppMatrix.getValues( matrixValues );
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * The move (left = x, top = y) that centres an image smaller than the view on that axis, or
     * closes a gap at an edge of a larger one.
     */
    public RectF getCenter( boolean horizontal, boolean vertical ) {
        RectF rect = getDisplayRect();
        float deltaX = 0;
        float deltaY = 0;
        if ( horizontal ) {
            deltaX = centerDelta( rect.left, rect.right, getWidth() );
        }
        if ( vertical ) {
            deltaY = centerDelta( rect.top, rect.bottom, getHeight() );
        }
        return new RectF( deltaX, deltaY, 0, 0 );
    }

    private static float centerDelta( float start, float end, float size ) {
        if ( end - start < size ) {
            return ( size - ( end - start ) ) / 2f - start;
        }
        if ( start > 0 ) {
            return -start;
        }
        if ( end < size ) {
            return size - end;
        }
        return 0;
    }

    /**
     * Pans by (dx, dy), kept within the edges.
     */
    public void translateBy( double dx, double dy ) {
        suppMatrix.postTranslate( (float) dx, (float) dy );
        RectF center = getCenter( true, true );
        suppMatrix.postTranslate( center.left, center.top );
        applyMatrix();
    }

    public void moveBy( float dx, float dy ) {
        translateBy( dx, dy );
    }

    /**
     * Zooms to scale (at most maxScale) around (centerX, centerY). Scale 1 restores the fitted image.
     */
    public void zoomTo( float scale, float centerX, float centerY ) {
        if ( scale <= 0 ) {
            return;
        }
        scale = Math.min( scale, maxScale );
        if ( Math.abs( scale - 1f ) < 0.01f ) {
            scale = 1f;
            suppMatrix.reset();
        } else {
            float delta = scale / getScale();
            suppMatrix.postScale( delta, delta, centerX, centerY );
            RectF center = getCenter( true, true );
            suppMatrix.postTranslate( center.left, center.top );
        }
        applyMatrix();
        onZoom( scale );
    }

    /**
     * Called after every zoom change.
     */
    protected void onZoom( float scale ) {
    }
}
