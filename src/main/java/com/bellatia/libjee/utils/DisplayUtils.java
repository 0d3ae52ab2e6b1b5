/*
 * Static screen helpers that hand off to AppInit, which reads the application's display metrics on
 * first use; getScreenHeight reads heightPixels from those same cached metrics.
 */
package com.bellatia.libjee.utils;

import android.content.Context;

/**
 * Screen sizes of the application's display.
 */
public class DisplayUtils {

    public static float getDensity() {
        return AppInit.getDensity();
    }

    public static float getScreenHeight() {
        return AppInit.getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return AppInit.getStatusBarHeight(context);
    }

    public static float dpToPx(float dp) {
        return AppInit.dpToPx(dp);
    }
}
