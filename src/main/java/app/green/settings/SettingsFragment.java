/*
 * Builds the settings screen from R.xml.pref_settings, fills entry summaries from AppPrefs and
 * GreenManager, and sends most preference clicks through one switch in onPreferenceClick. Clicks
 * that need another screen start it with a request code, and onActivityResult handles the answer:
 * 1008 stores the picked alarm sound, 1101 zips the database, photos and default preferences file
 * into a document the user chose, 1102 passes a chosen document to BackupManager for restore, and
 * 1103 and 1104 refresh the screen. Contexts, preference references, alarm time and sound are set
 * in onCreatePreferences and read by the later click and result handlers, so those handlers assume
 * it has already run. The language and ignore-all-alarm entries use their own change listeners
 * instead.
 */
package app.green.settings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.data.BackupManager;
import app.data.GreenManager;
import app.green.prefs.AppPrefs;
import app.logging.Logger;

import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.CheckPremiumActivity;
import com.bellatia.green.ui.activity.DevSupportActivity;
import com.bellatia.green.ui.activity.MoreAppsActivity;
import com.bellatia.green.ui.activity.MyIabActivity;
import com.bellatia.green.ui.activity.TranslateActivity;
import com.bellatia.green.utils.Application;
import com.bellatia.green.utils.LocaleUtil;
import com.bellatia.green.utils.StoreType;
import com.bellatia.libjee.ui.DialogUtils;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.BDSystem;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.DiskCache;
import com.bellatia.libjee.utils.FileUtils;
import com.bellatia.libjee.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Settings screen: it wires preference clicks to the onPreferenceClick handler below and handles
 * results for request codes 1008 and 1101 to 1104 in onActivityResult.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceClickListener {
    /**
     * Set from getActivity() in onCreatePreferences; used for dialogs, pickers and GreenManager
     * calls, and cast to Activity when starting the more-apps screen.
     */
    Context activityContext; // activity 대체용 context
    Context appContext; // getApplicationContext 사용
    Handler handler = new Handler();

    /**
     * Current language code as listed in the language entry values, such as "en" or "zh_CN"; the
     * change listener compares against it to skip re-selecting the same language.
     */
    private String language;
    
    /**
     * Alarm time loaded from AppPrefs when the screen is built; its hour and minute seed the time
     * picker shown for the alarm_time entry.
     */
    CalendarDate timeSettings;
    /**
     * Sound shown in the alarm sound summary and passed to the ringtone picker as the existing
     * choice; replaced by the picker's result in onActivityResult.
     */
    private Uri alarmSoundUri;
    private String alarmSoundTitle;
    
    /**
     * Counts clicks on the version entry; reset to zero each time it reaches ten and opens the
     * developer support screen.
     */
    private int versionClickCount = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Both contexts are captured here, before any listener can fire, because the click and
        // result handlers below read these fields rather than calling getActivity() again.
        activityContext = getActivity();
        appContext = activityContext.getApplicationContext();
        
        setPreferencesFromResource(R.xml.pref_settings, rootKey);
        
        // The new value is stored, then turning this on cancels every scheduled alarm and turning
        // it off reschedules them.
        findPreference("ignore_all_alarm").setOnPreferenceChangeListener((preference, newValue) -> {
            // The new value comes from a switch-style preference, so the cast to boolean holds
            // only while the XML declares this key as a two-state entry.
            boolean value = (boolean) newValue;
            PreferenceManager.getDefaultSharedPreferences(activityContext).edit().putBoolean("ignore_all_alarm", value).apply();
            if (value) {
                GreenManager.getInstance(activityContext).cancelAlarms(activityContext);
            } else {
                GreenManager.getInstance(activityContext).rescheduleAlarms(activityContext);
            }

            return true;
        });

        // Index 0 is the 12-hour label and index 1 the 24-hour label; the ClockFormatListener
        // receives the list position chosen from this array.
        clockSystemEntries = new CharSequence[2];
        clockSystemEntries[0] = getString(R.string.clock_12_hours);
        clockSystemEntries[1] = getString(R.string.clock_24_hours);

        // These lookups must match keys in pref_settings; a missing key returns null and the
        // listener calls that follow would throw.
        alarmTimePref = findPreference("alarm_time");
        alarmSoundPref = findPreference("alarm_sound_uri");
        sortGreenPref = findPreference("sort_green");
        heightUnitPref = findPreference("height_unit");
        clockSystemPref = findPreference("clock_system");

        alarmTimePref.setOnPreferenceClickListener(this);
        alarmSoundPref.setOnPreferenceClickListener(this);
        sortGreenPref.setOnPreferenceClickListener(this);
        heightUnitPref.setOnPreferenceClickListener(this);
        clockSystemPref.setOnPreferenceClickListener(this);

        timeSettings = AppPrefs.getAlarmTime(activityContext);
        // The summary pattern depends on the clock setting: the 24-hour format string when
        // is24HourClock is true, otherwise the one with an AM/PM marker, both rendered in the
        // app's chosen locale.
        alarmTimePref.setSummary(timeSettings.formatWithLocale(
                AppPrefs.is24HourClock(activityContext) ? getString(R.string.format_hh_mm) : getString(R.string.format_a_hh_mm)
                , AppPrefs.getLanguageLocale(activityContext)));

        String alarmSoundUriString = AppPrefs.getAlarmSoundUri(activityContext);
        if (alarmSoundUriString != null) {
            alarmSoundUri = Uri.parse(alarmSoundUriString);
        }
        // pick a new sound when none is saved or the saved one is no longer available
        boolean needToChangeSound = true;
        // A saved sound is kept only if RingtoneManager, across all sound types, reports a
        // position for it; -1, or an exception during the lookup, means it is not available and a
        // replacement is chosen below.
        if (alarmSoundUri != null) {
            RingtoneManager ringtoneManager = new RingtoneManager(activityContext);
            ringtoneManager.setType(RingtoneManager.TYPE_ALL);
            int position = -1;
            try {
                position = ringtoneManager.getRingtonePosition(alarmSoundUri);
            } catch (Exception e) {
            }
            if (position != -1) {
                needToChangeSound = false;
            }
        }
        if (needToChangeSound) {
            // Builds the notification sound list by walking the cursor row by row, with position
            // counting rows so getRingtoneUri(position) returns the URI of the same row whose
            // title was read.
            ArrayList<BDSystem.RingtoneData> ringtoneDataList = new ArrayList<>();
            RingtoneManager ringtoneManager = new RingtoneManager(activityContext);
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            try {
                Cursor cursor = ringtoneManager.getCursor();
                int position = 0;
                while (cursor.moveToNext()) {
                    String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    Uri ringtoneUri = ringtoneManager.getRingtoneUri(position);
                    ringtoneDataList.add(new BDSystem.RingtoneData(title, ringtoneUri));
                    position++;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first notification sound becomes the default. If the list is empty the saved
            // URI, possibly null, is left as it was. The chosen sound only drives the summary
            // here; nothing is written to preferences in this method.
            if (ringtoneDataList.size() > 0) {
                alarmSoundUri = ringtoneDataList.get(0).getUri();
            }
        }

        // When no Ringtone is returned, alarmSoundTitle keeps its prior value (null on first
        // build) and the summary is set from that.
        Ringtone tone = RingtoneManager.getRingtone(activityContext, alarmSoundUri);
        if (tone != null) {
            alarmSoundTitle = tone.getTitle(activityContext);
        }
        alarmSoundPref.setSummary(alarmSoundTitle);

        // The saved sort value is used as an index into getSortOptions, so it must lie between 0
        // and the options count minus one.
        sortGreenPref.setSummary(GreenManager.getInstance(activityContext).getSortOptions(activityContext)[AppPrefs.getSortGreen(activityContext)]);
        // Shows the saved height unit's toString() in lower case, for example a value printing as
        // "CM" shows as "cm".
        heightUnitPref.setSummary(AppPrefs.getHeightUnit(activityContext).toString().toLowerCase());
        // This overload takes a string resource id, so the summary is the localized label, not the
        // raw boolean.
        clockSystemPref.setSummary(AppPrefs.is24HourClock(activityContext) ? R.string.clock_24_hours : R.string.clock_12_hours);


        // data
        findPreference("settings_backup").setOnPreferenceClickListener(this);
        findPreference("settings_restore").setOnPreferenceClickListener(this);

        // language
        final String[] languageArr = getResources().getStringArray(R.array.languages);
        final CharSequence[] languageCharseqArr = languageArr;
        // Entry values are matched by position to the display names in R.array.languages, so that
        // array must list the same 17 languages in this order; zh_CN is the only value carrying a
        // country part.
        final CharSequence[] languageValueArr = new CharSequence[] {"ca", "de", "en", "es", "fr", "it", "nl", "pl", "pt", "ro", "sl", "tr",  "ru", "th", "ko", "zh_CN", "ja"};

        // set language
        final ListPreference languagePref = (ListPreference) findPreference("settings_language");
        languagePref.setEntries(languageCharseqArr);
        languagePref.setEntryValues(languageValueArr);

        // Chinese is stored with its country so it can match "zh_CN" in the value list; for other
        // languages only the language code is used, e.g. a locale de_AT becomes "de".
        language = AppPrefs.getLanguageLocale(getActivity()).getLanguage();
        if (language.equals("zh")) {
            language = language + "_" + AppPrefs.getLanguageLocale(getActivity()).getCountry();
        }
        languagePref.setValue(language);
        // If the current code is not in the list, langIndex stays 0 and the summary shows the
        // first language name while the list value is still set to the unmatched code.
        int langIndex = 0;
        for (int i = 0; i < languageValueArr.length; i++) {
            if (language.equals(languageValueArr[i])) {
                langIndex = i;
                break;
            }
        }
        languagePref.setSummary(languageArr[langIndex]);
        languagePref.setOnPreferenceChangeListener((preference, newValue) -> {
            String languageName = (String) newValue;
            // if user selected same language, don't refresh
            if (languageName.equals(language)) {
                // Returning false rejects the change, so nothing is saved, the summary stays and
                // the activity is not recreated.
                return false;
            }

            // Falls back to index 0 when the new value is not found, matching the lookup used for
            // the initial summary.
            int selectedIndex = 0;
            for (int i = 0; i < languageValueArr.length; i++) {
                if (languageName.equals(languageValueArr[i])) {
                    selectedIndex = i;
                    break;
                }
            }
            preference.setSummary(languageCharseqArr[selectedIndex]);

            // change locale
            Locale locale;
            // A value containing "CN" maps to simplified Chinese, any other value containing "zh"
            // to traditional Chinese.
            if (languageName.contains("zh")) {
                if (languageName.contains("CN")) { // zh_CN
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else { // zh_TW
                    locale = Locale.TRADITIONAL_CHINESE;
                }
            } else {
                // Other languages keep the system's country, e.g. picking "fr" on a device whose
                // system locale is en_US gives the locale fr_US.
                locale = new Locale(languageName, LocaleUtil.getSystemLocale().getCountry());
            }

            // save shared prefs
            final FragmentActivity activity = getActivity();
            // The value is written before recreating so the rebuilt activity reads the new
            // language; with no activity attached the write is skipped.
            if (activity != null) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("settings_language", languageName);
                editor.apply();
            }

            // The override locale is set before recreate() so the rebuilt screens pick up the new
            // language.
            LocaleUtil.setOverrideLocale(locale);
            Application.debugMode = true;

            // Recreating the activity rebuilds this fragment, so onCreatePreferences runs again
            // and every summary is redrawn in the new locale.
            getActivity().recreate();
            return true;
        });

        // about
        findPreference("settings_premium_upgrade").setOnPreferenceClickListener(this);
        findPreference("settings_check_premium").setOnPreferenceClickListener(this);
        findPreference("settings_rate").setOnPreferenceClickListener(this);
        findPreference("settings_more_apps").setOnPreferenceClickListener(this);
        findPreference("settings_send_feedback").setOnPreferenceClickListener(this);
        findPreference("settings_translation").setOnPreferenceClickListener(this);
        findPreference("settings_fb_page").setOnPreferenceClickListener(this);
        findPreference("settings_promo_code").setOnPreferenceClickListener(this);

        findPreference("settings_open_source_licenses").setOnPreferenceClickListener(this);
        findPreference("settings_version").setSummary(AppInfoUtils.getVersionName(appContext));
        findPreference("settings_version").setOnPreferenceClickListener(this);


        // When AppPrefs.isApple reports true, the premium upgrade, check premium and promo code
        // entries are removed from the screen.
        if (AppPrefs.isApple(appContext)) {
            // remove preferences

            // premium upgrade
            updatePremiumPreferences();
        }
    }

    /**
     * Assigned in onCreatePreferences and read again when a pick result arrives, such as the alarm
     * sound summary updated for request code 1008.
     */
    Preference alarmTimePref;
    Preference alarmSoundPref;
    Preference sortGreenPref;
    Preference heightUnitPref;
    Preference clockSystemPref;
    CharSequence[] clockSystemEntries;

    /**
     * Handles every entry registered with this fragment as its click listener, dispatching on the
     * preference key; keys not listed fall to the empty default.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "settings_premium_upgrade":
                // The result comes back as request code 1103, where the premium entries are
                // re-checked.
                startActivityForResult(new Intent(activityContext, MyIabActivity.class), 1103);
                break;
            case "alarm_time": {
                // The listener receives this fragment rather than the dialog's values alone; the
                // picker opens at the stored alarm time and in the saved 12- or 24-hour mode.
                TimePickerDialog timePickerDialog = new TimePickerDialog(activityContext, new AlarmTimeSetListener(this), timeSettings.getHour(), timeSettings.getMinute(), AppPrefs.is24HourClock(activityContext));
                // Replaces the positive button label with R.string.date_set while passing the
                // dialog itself as the click handler, so the dialog's own handling still delivers
                // the chosen time to AlarmTimeSetListener.
                timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.date_set), timePickerDialog);
                timePickerDialog.show();
            }
            break;
            case "alarm_sound_uri": {
                // Opens the system sound picker preselected on the current alarm sound, offering
                // the default notification sound, hiding the silent option and including DRM
                // sounds; the choice returns as request code 1008.
                final Intent soundPickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

                soundPickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                soundPickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, activityContext.getString(R.string.set_alarm_sound));
                soundPickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, alarmSoundUri);
                soundPickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
                soundPickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                soundPickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_INCLUDE_DRM, true);

                startActivityForResult(soundPickerIntent, 1008);
            }
            break;
            case "sort_green":
                CharSequence[] sortOptions = GreenManager.getInstance(activityContext).getSortOptions(activityContext);
                // The list dialog shows the same sort options used for the summary, so the
                // position passed to SortOrderListener indexes that array.
                DialogUtils.showListDialog(activityContext, getString(R.string.choose_green_sort), null, sortOptions, true, new SortOrderListener(this));
                break;
            case "height_unit":
                CharSequence[] heightUnitOptions = GreenManager.getInstance(activityContext).getUnitNames();
                DialogUtils.showListDialog(activityContext, getString(R.string.choose_height_unit), null, heightUnitOptions, true, new HeightUnitListener(this));
                break;
            case "clock_system":
                DialogUtils.showListDialog(activityContext, getString(R.string.choose_clock_system), null, clockSystemEntries, true, new ClockFormatListener(this));
                break;
            case "settings_backup": {
                // Opens the system document creator so the user picks where the backup goes; the
                // returned URI is handled for request code 1101.
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.setType("application/octet-stream");
                // The file name is "green_" followed by the current date and time as
                // yyyyMMdd_HHmmss and the ".green" extension, formatted with no locale.
                String filename = String.format("green_%s.green", new CalendarDate().formatWithLocale("yyyyMMdd_HHmmss", null));
                Logger.logInfo("BackupManager", "backupStep1, backup filename: " + filename);
                intent.putExtra(Intent.EXTRA_TITLE, filename);

                // Verify that the intent will resolve to an activity
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    // When no app can handle document creation the click does nothing and gives no
                    // message.
                    startActivityForResult(intent, 1101);
                }
            }
            break;
            case "settings_restore": {
                // Asks the user for an existing document; the URI is handled for request code 1102
                // and passed to BackupManager.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("application/octet-stream");
                // Verify that the intent will resolve to an activity
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(intent, 1102);
                }
            }
            break;
            case "settings_rate":
                if (appContext != null) {
                    // Records no_more_review_popup before opening the store page, so the flag is
                    // set even if the store page fails to open.
                    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
                    editor.putBoolean("no_more_review_popup", true);
                    editor.apply();
                }
                Application.openStorePage(activityContext);
                break;
            case "settings_more_apps": {
                Intent intent;
                // On the Google Play store type the developer page opens as a web intent; on other
                // store types the in-app MoreAppsActivity is shown.
                if (Application.store == StoreType.GOOGLEPLAY) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                } else {
                    // The intent is started through the hosting activity with request code 1009,
                    // so any result goes to the activity, and this fragment's onActivityResult has
                    // no case for 1009.
                    intent = new Intent(activityContext, MoreAppsActivity.class);
                }
                ((Activity) activityContext).startActivityForResult(intent, 1009);
            }
            break;
            case "settings_send_feedback": {
                // Collects app version, language, country, device model, OS version and device ID
                // into the email body so feedback arrives with the sender's setup attached.
                String appName = getString(R.string.app_name);
                String version = AppInfoUtils.getVersionName(appContext);
                String model = Build.MODEL;
                String androidVer = Build.VERSION.RELEASE;
                String language = AppInfoUtils.getLanguage();
                String languageName = Locale.getDefault().getDisplayLanguage();
                String country = AppInfoUtils.getCountry(appContext);
                String deviceId = AppInit.getDeviceId(appContext);

                String subject = "[User feedback] Garden Manager(" + appName + ")" + ", " + language;
                String message = "App name: " + appName + "(Garden Manager)"
                        + "\nApp version: " + version
                        + "\nLanguage: " + language + ", " + languageName
                        + "\nCountry: " + country
                        + "\nModel: " + model
                        + "\nOS version: " + androidVer
                        + "\nDevice ID: " + deviceId
                        + "\n\nLeave your message in here:\n";

                DialogUtils.sendEmail(activityContext, null, "feedback@app.example", subject, message);
            }
            break;
            case "settings_translation":
                // Records that volunteer translation was requested before opening
                // TranslateActivity, so the flag is set each time the entry is clicked.
                AppPrefs.setVolunteerTranslationRequested(appContext);
                startActivity(new Intent(activityContext, TranslateActivity.class));
                break;
            case "settings_fb_page": {
                Intent intent;
                try {
                    // getPackageInfo throws when the Facebook app is not installed, which switches
                    // the intent to the mobile web page.
                    final PackageManager packageManager = appContext.getPackageManager();
                    packageManager.getPackageInfo("com.facebook.katana", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/YOUR_PAGE_ID"));
                } catch (Exception ex) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/examplepage"));
                }
                try {
                    // If no app handles either URI, ActivityNotFoundException is swallowed and the
                    // click has no visible effect.
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // no app can open the page
                }
            }
            break;
            case "settings_promo_code":
                // The input dialog reports the entered text to PromoCodeSubmitListener, which is
                // handed this fragment.
                DialogUtils.showInputDialog(activityContext, activityContext.getString(R.string.input_promo_code),
                        null, null, activityContext.getString(R.string.menu_promocode), 20,
                        activityContext.getString(android.R.string.ok), activityContext.getString(android.R.string.cancel),
                        true, new PromoCodeSubmitListener(this));
                break;
            case "settings_open_source_licenses":
                try {
                    // A new WebView is built on each click and shown in a dialog; any failure
                    // creating or loading it is caught and only printed, so the click never
                    // crashes the screen.
                    WebView webView = new WebView(getActivity());
                    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    webView.loadUrl("http://www.app.example/app/popup/green_open_source_licenses.html");

                    DialogUtils.showViewDialog(getActivity(), null, getString(R.string.open_source_licenses), webView,
                            getString(android.R.string.ok), null, true, false, false, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case "settings_check_premium":
                startActivity(new Intent(getActivity(), CheckPremiumActivity.class));
                break;
            case "settings_version":
                versionClickCount++;
                // On the tenth click the counter resets, so the developer support screen opens
                // again after ten more clicks; its result returns as request code 1104.
                if (versionClickCount >= 10) {
                    versionClickCount = 0;
                    // developer support용 액티비티 호출
                    startActivityForResult(new Intent(activityContext, DevSupportActivity.class), 1104);
                }
                break;
            default:
                break;
        }
        // Returning false reports the click as not consumed, for every key including those handled
        // above.
        return false;
    }

    /**
     * removePreference only removes direct children, so the upgrade entry is removed from the root
     * screen while the other two are removed from app_info_category, where they sit in the XML.
     */
    void updatePremiumPreferences() {
        getPreferenceScreen().removePreference(findPreference("settings_premium_upgrade"));
        ((PreferenceCategory)findPreference("app_info_category")).removePreference(findPreference("settings_check_premium"));
        ((PreferenceCategory)findPreference("app_info_category")).removePreference(findPreference("settings_promo_code"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 1008:
                // Only a confirmed pick with data updates the sound; cancelling the picker leaves
                // the current sound and summary as they were.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    alarmSoundUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    Ringtone tone = RingtoneManager.getRingtone(activityContext, alarmSoundUri);
                    alarmSoundTitle = tone.getTitle(activityContext);
                    alarmSoundPref.setSummary(alarmSoundTitle);

                    if (activityContext != null) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activityContext).edit();
                        // Stored under the same key as the preference, as the URI string form.
                        editor.putString("alarm_sound_uri", alarmSoundUri.toString());
                        editor.apply();
                    }
                }
                break;
            case 1101:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        final Uri outputUri = data.getData();
                        final Context context = getContext();
                        Logger.logInfo("BackupManager", "backupStep2, context: " + context + ", outputUri: " + outputUri);

                        // A backup needs both a context and the chosen document URI; without
                        // either, nothing is staged or written.
                        if (context != null && outputUri != null) {
                            DiskCache diskCache = new DiskCache(context, 4, "");
                            // Clears any staging folder left by an earlier run first, so the zip
                            // contains only this backup's files.
                            diskCache.remove("backup");

                            // Only the result for "backup" gates the steps below; the "origin"
                            // subfolder receives the photo copies.
                            boolean backupDirCreated = diskCache.ensureDir("backup");
                            diskCache.ensureDir("backup/origin");

                            String backupDir = diskCache.resolvePath("backup");
                            Logger.logInfo("BackupManager", "backupStep2, backup dir: " + backupDir);


                            if (backupDirCreated) {
                                String dbPath = context.getDatabasePath("green.db").getPath();
                                Logger.logInfo("BackupManager", "backupStep2, dbPath: " + dbPath);

                                // 1. copy db file to backup dir
                                long copiedBytes = -1;
                                if (backupDir != null && FileUtils.isFile(dbPath)) {
                                    // The database copy keeps its file name, e.g. green.db is
                                    // staged at backupDir/green.db; copiedBytes stays -1 when
                                    // there is no staging path or no database file.
                                    copiedBytes = FileUtils.copy(dbPath, String.format("%s/%s", backupDir, FileUtils.getFileName(dbPath)));
                                }
                                Logger.logInfo("BackupManager", "backupStep2, copy db file to backup dir: " + copiedBytes);

                                // 2. copy image files to backup dir/origin dir
                                GreenManager greenManager = GreenManager.getInstance(context);
                                // Walks greens by index 0 to count minus one, copying each green's
                                // photo and then each of its diary photos into origin/ under their
                                // stored names.
                                int greensNumber = greenManager.getGreenCount();
                                for (int i = 0; i < greensNumber; i++) {
                                    GreenTable.GreenRow green = greenManager.getGreenRow(i);
                                    FileUtils.copy(greenManager.resolvePhotoPath(green.photo), backupDir + "/origin/" + green.photo);
                                    ArrayList<DiaryTable.DiaryRow> diaries = greenManager.getDiaryRows(green.id);
                                    for (DiaryTable.DiaryRow diary : diaries) {
                                        FileUtils.copy(greenManager.resolvePhotoPath(diary.photo), backupDir + "/origin/" + diary.photo);
                                    }
                                }

                                // 3. preference xml 파일을 백업 디렉토리로 복사
                                String prefFileName = context.getPackageName() + "_preferences.xml";
                                final String srcPrefFilePath = AppInfoUtils.getDataDir(context) + "/shared_prefs/" + prefFileName;
                                final String dstPrefFilePath = backupDir + "/" + prefFileName;
                                Logger.logInfo("BackupManager", "backupStep2, prefFileName: " + prefFileName);
                                Logger.logInfo("BackupManager", "backupStep2, srcPrefFilePath: " + srcPrefFilePath);
                                Logger.logInfo("BackupManager", "backupStep2, dstPrefFilePath: " + dstPrefFilePath);
                                copiedBytes = FileUtils.copy(srcPrefFilePath, dstPrefFilePath);
                                Logger.logInfo("BackupManager", "backupStep2, copy preference file to backup dir: " + copiedBytes);

                                Logger.logInfo("BackupManager", "srcPrefFilePath is exist? " + (srcPrefFilePath != null ? new File(srcPrefFilePath).exists() : false));
                                Logger.logInfo("BackupManager", "dstPrefFilePath is exist? " + (dstPrefFilePath != null ? new File(dstPrefFilePath).exists() : false));

                                // 4. 백업 디렉토리 압축
                                boolean zipSucceeded = false;
                                try {
                                    OutputStream outStream = context.getContentResolver().openOutputStream(outputUri);

                                    // Zips the whole staging folder into the stream for the chosen
                                    // document; the stream is closed before the toast is shown.
                                    zipSucceeded = ZipUtils.zip(backupDir, outStream);
                                    if (outStream != null) {
                                        outStream.close();
                                    }
                                    Logger.logInfo("BackupManager", "backupStep2, BDZip.zip: " + zipSucceeded);
                                    // The staging folder is deleted whether or not the zip
                                    // succeeded, and by the catch below when an IOException is
                                    // thrown before this line.
                                    diskCache.remove("backup");

                                    if (zipSucceeded) {
                                        Toast.makeText(context, R.string.msg_backup_successfully, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "Backup failed!", Toast.LENGTH_LONG).show();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    diskCache.remove("backup");
                                    Toast.makeText(context, "Backup failed!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }
                break;
            case 1102:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Restore is handed off entirely to BackupManager with the chosen
                        // document's URI.
                        BackupManager.restoreFromUri(getActivity(), data.getData());
                    }
                }
                break;
            case 1103:
                // Runs whatever the purchase screen returned, so the premium entries are removed
                // once AppPrefs.isApple reports true.
                if (AppPrefs.isApple(appContext)) {
                    updatePremiumPreferences();
                }
                break;
            case 1104:
                // Only result code 3001 from the developer support screen recreates the activity;
                // other results leave the screen unchanged.
                if (resultCode == 3001) {
                    if (getActivity() != null) {
                        getActivity().recreate();
                    }
                }
                break;
            default:
                break;
        }

        // Called after this fragment's own handling so the base class still receives every result,
        // including codes this switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
