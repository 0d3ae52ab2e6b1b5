package com.bellatia.green.ui.control.progressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * Draws a turning arc centred in the view, one turn a second, and asks for the next frame.
 */
class SpinnerDrawer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    SpinnerDrawer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2E7D32);
    }

    void draw(View view, Canvas canvas, int width) {
        float stroke = width / 10f;
        paint.setStrokeWidth(stroke);
        float top = (view.getHeight() - width) / 2f;
        oval.set(stroke, top + stroke, width - stroke, top + width - stroke);
        float angle = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(oval, angle, 270, false, paint);
        view.postInvalidateOnAnimation();
    }
}
