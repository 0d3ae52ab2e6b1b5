/*
 * Static helpers over the default SharedPreferences for app settings: the premium flag, clock
 * format, language, alarm sound and time, sort order, crop use, logging and height unit. Each
 * getter returns a fixed default when the context is null or the key is unset, and each setter
 * writes with apply. migrateIntegratedPrefs runs once per install, guarded by a stored key, and
 * sets a default alarm sound.
 */
package app.green.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import com.bellatia.green.utils.LocaleUtil;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.LengthUnit;

import java.util.Locale;
import java.util.Map;

public class AppPrefs {


    /**
     * Mirrors the last value read or written under the "apple" key.
     */
    private static boolean appleEnabled = false;


    public static boolean isApple(Context context) {
        // A null context returns false and leaves the cached value unchanged.
        boolean enabled = false;
        if (context != null) {
            enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("apple", false);
            appleEnabled = enabled;
        }
        return enabled;
    }

    public static void setAppleEnabled(Context context, boolean appleEnabled) {
        if (context == null) {
            return;
        }

        AppPrefs.appleEnabled = appleEnabled;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("apple", appleEnabled);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The premium flag is the one value a restored backup must not change.
     */
    public static boolean getPreservedFlag(Context context) {
        return isApple(context);
    }

    public static void setPreservedFlag(Context context, boolean flag) {
        setAppleEnabled(context, flag);
    }

    /**
     * The restored language takes effect when the screens are recreated.
     */
    public static void onPrefsRestored(Context context) {
        // Reads the restored language preference and installs it as the override locale.
        LocaleUtil.setOverrideLocale(getLanguageLocale(context));
    }

    public static boolean isWithinLastDay(Context context) {
        if (context == null) {
            return false;
        }

        // 0 means no time has been stored.
        long time = PreferenceManager.getDefaultSharedPreferences(context).getLong("banana", 0);
        if (time == 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - time;
        // 86400000 ms is 24 hours; a time stored one hour ago gives 3600000 and true, and a future
        // time gives a negative diff and false.
        return diff < 86400000 && diff > 0;
    }

    public static void setVolunteerTranslationRequested(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // This only sets the flag to true; nothing here clears it.
        editor.putBoolean("req_volunteer_translation", true);
        editor.apply();
    }

    public static void migrateIntegratedPrefs(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final String keyName = "is_integrated_shared_pref2";
        // The stored key makes the block below run once.
        boolean done = pref.getBoolean(keyName, false);
        if (done == false) {
            Map<String, ?> map = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getAll();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    String message = key + " is boolean: " + value;
                }
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(keyName, true);
            editor.apply();

            // alarm sound uri
            String alarmSoundUri = AppPrefs.getAlarmSoundUri(context);
            // A missing alarm sound falls back to the system default notification sound.
            if (alarmSoundUri == null || Uri.parse(alarmSoundUri) == null) {
                String uriString = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
                SharedPreferences.Editor soundEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                soundEditor.putString("alarm_sound_uri", uriString);
                soundEditor.apply();
            }
        }
    }

    public static Locale getLanguageLocale(Context context) {
        if (context == null) {
            return LocaleUtil.getSystemLocale();
        }

        // The system language is the default when no language is saved.
        String defaultLang = LocaleUtil.getSystemLocale().getLanguage();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String currLang = pref.getString("settings_language", defaultLang);
        // Any "zh" value picks Simplified Chinese if it also contains "CN" and Traditional Chinese
        // otherwise; for example, "zh-TW" gives Traditional.
        if (currLang.contains("zh")) {
            if (currLang.contains("CN")) {
                return Locale.SIMPLIFIED_CHINESE;
            } else {
                return Locale.TRADITIONAL_CHINESE;
            }
        } else {
            // Other languages keep the system country; for example, "fr" with a US system gives
            // fr_US.
            return new Locale(currLang, LocaleUtil.getSystemLocale().getCountry());
        }
    }

    /**
     * true selects the 24-hour clock. is24HourClock reads back false when nothing is stored.
     */
    public static void set24HourClock(Context context, boolean is24) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("clock_system", is24);
        editor.apply();
    }

    public static boolean is24HourClock(Context context) {
        if (context == null) {
            return false;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("clock_system", false);
    }

    public static String getAlarmSoundUri(Context context) {
        if (context == null) {
            return null;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // null means no sound has been chosen.
        return pref.getString("alarm_sound_uri", null);
    }

    public static boolean isIgnoreAllAlarm(Context context) {
        if (context == null) {
            return false;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("ignore_all_alarm", false);
    }

    private static final String KEY_ALARM_TIME = "alarm_time";

    public static CalendarDate getAlarmTime(Context context) {
        if (context == null) {
            // A null context gives a fresh CalendarDate without the 14:00 default set below.
            return new CalendarDate();
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long alarmTime = pref.getLong(KEY_ALARM_TIME, 0L);
        CalendarDate date = null;
        // An unset time defaults to 14:00.
        if (alarmTime == 0L) {
            date = new CalendarDate();
            date.setHourMinute(14, 0);
        } else {
            date = new CalendarDate(alarmTime);
        }
        return date;
    }

    public static int getSortGreen(Context context) {
        if (context == null) {
            return 0;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 is the default order.
        return pref.getInt("sort_green", 0);
    }

    public static boolean isUseCropPhoto(Context context) {
        if (context == null) {
            // Cropping defaults to on, even with a null context.
            return true;
        }

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_crop_photo", true);
    }

    public static boolean isDevLogging(Context context) {
        if (context == null) {
            return false;
        }

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dev_logging", false);
    }

    public static void setHeightUnit(Context context, LengthUnit unit) {
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("height_unit", unit.toString());
        editor.apply();
    }

    public static LengthUnit getHeightUnit(Context context) {
        if (context == null) {
            return LengthUnit.CM;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Enum.valueOf throws IllegalArgumentException when the stored string names no LengthUnit
        // constant.
        return LengthUnit.valueOf(pref.getString("height_unit", LengthUnit.CM.toString()));
    }
}
