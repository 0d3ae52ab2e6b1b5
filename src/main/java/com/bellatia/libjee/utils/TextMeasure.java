package com.bellatia.libjee.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * Width in pixels of a string resource drawn at a text size.
 */
public class TextMeasure {

    public static int getTextWidth(Context context, int resId, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(context.getString(resId));
    }
}
