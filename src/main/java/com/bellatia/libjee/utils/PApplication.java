package com.bellatia.libjee.utils;

import android.app.Application;
import android.content.Context;

/**
 * Base Application that keeps the running instance for static access.
 */
public class PApplication extends Application {
    private static PApplication instance;

    public PApplication() {
        instance = this;
    }

    public static PApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
