// Stand-in for Fabric Crashlytics (crash reporting). Nothing is recorded or sent.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }

    /**
     * The user identifier setter.
     */
    public static void setUserIdentifier(String identifier) {
    }

    public static void setString(String key, String value) {
    }

    public static void logException(Throwable throwable) {
    }
}
