package com.bellatia.green.log;

import app.logging.Logger;

/**
 * Log line of the older screens; goes to the app's log like the newer code's.
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Logger.logInfo(tag, msg);
    }
}
