package com.bellatia.green.model;

import android.app.Activity;
import android.os.Bundle;

import com.bellatia.green.utils.Application;

/**
 * Screen views of the older screens, sent through the app's analytics.
 */
public class AnalyticsHelper {

    /** A screen counts once when it is first created, not when it is recreated. */
    public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            ((Application) activity.getApplication()).logEvent("screen_view", activity.getClass().getSimpleName(), null);
        }
    }
}
