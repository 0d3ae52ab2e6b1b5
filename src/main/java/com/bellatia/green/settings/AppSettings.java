/*
 * Gives the older screens one place to read settings. The ad queries all come from isAdRemoved,
 * and the length unit reads from AppPrefs. Temperature, alarm sound and day count are stored
 * directly in the default preferences.
 */
package com.bellatia.green.settings;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.bellatia.libjee.utils.LengthUnit;

import app.green.prefs.AppPrefs;

/**
 * Settings as the older screens read them, on the same preferences as AppPrefs. Ads are removed
 * only by premium.
 */
public class AppSettings {

    public static boolean isAdRemoved(Context context) {
        return AppPrefs.isApple(context);
    }

    public static boolean isAdsHidden(Context context) {
        return isAdRemoved(context);
    }

    public static boolean isNoAdsPurchased(Context context) {
        return isAdRemoved(context);
    }

    /**
     * The opposite of isAdRemoved; shouldShowAds just returns this.
     */
    public static boolean isShowAds(Context context) {
        return !isAdRemoved(context);
    }

    public static boolean shouldShowAds(Context context) {
        return isShowAds(context);
    }

    public static LengthUnit getHeightUnit(Context context) {
        return AppPrefs.getHeightUnit(context);
    }

    /**
     * Lengths use the same unit as heights.
     */
    public static LengthUnit getLengthUnit(Context context) {
        return getHeightUnit(context);
    }

    public static boolean is24HourClock(Context context) {
        return AppPrefs.is24HourClock(context);
    }

    /**
     * Weather temperatures in Celsius (the default) or Fahrenheit.
     */
    public static boolean isCelsius(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("celsius", true);
    }

    public static void setCelsius(Context context, boolean celsius) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("celsius", celsius).apply();
    }

    public static void setAlarmSound(Context context, String uri) {
        // The sound is kept as its URI string under alarm_sound_uri.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("alarm_sound_uri", uri).apply();
    }

    public static void setDayCount(Context context, long day) {
        // Kept as a long under day_count.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("day_count", day).apply();
    }
}
