/*
 * Caches status bar and action bar heights in pixels as static fields, refreshed by
 * updateDimensions from Application.onCreate. The action bar height comes from the theme's
 * actionBarSize attribute. If the theme lacks it, a dp height is chosen by the app context's
 * orientation and the tablet flag, then converted with dpToPx.
 */
package com.bellatia.green.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import com.bellatia.green.R;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.LayoutInfo;
import com.bellatia.libjee.utils.PApplication;

public class LayoutDimens extends LayoutInfo {

    public static int statusBarSize;
    public static int actionBarSize;

    public static void updateDimensions(final Context context) {
        statusBarSize = AppInit.getStatusBarHeight(context);

        TypedValue tv = new TypedValue();
        if ( context.getTheme().resolveAttribute( R.attr.actionBarSize, tv, true ) ) {
            actionBarSize = TypedValue.complexToDimensionPixelSize( tv.data, context.getResources().getDisplayMetrics() );
        } else {
            boolean isLandscape = ( PApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE );
            boolean isTablet = AppInit.isTablet();

            int actionBarHeightDp = 56;
            // A landscape phone gets 48 dp, a portrait tablet 64 dp, and every other case 56; the
            // starting value of 56 is always overwritten.
            if ( isLandscape ) {
                actionBarHeightDp = ( isTablet ) ? 56 : 48;
            } else {
                actionBarHeightDp = ( isTablet ) ? 64 : 56;
            }
            actionBarSize = (int) AppInit.dpToPx( actionBarHeightDp );
        }
    }

}
