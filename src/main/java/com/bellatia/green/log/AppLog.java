package com.bellatia.green.log;

import app.logging.Logger;

/**
 * Writes a line to the app's log through Logger.
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Logger.logInfo(tag, msg);
    }
}
