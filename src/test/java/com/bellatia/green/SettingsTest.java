/*
 * Tests the preference-based SettingsActivity and the screens it leads to under Robolectric.
 * Preference rows are found by key in its SettingsFragment and tapped, then AppPrefs, shared
 * preferences, the shadow AlarmManager and the started intents are checked. open builds the
 * activity into the controller field, and the row, click, clickForIntent, choose and returnResult
 * helpers all read that field, so a test must call open before using them. Backup and restore go
 * through a document picker that addDocumentPicker registers with the package manager, and through
 * content URIs that document maps onto files in the app's files dir. clearLocale resets the locale
 * after each test so a language chosen in one test does not carry over.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.green.prefs.AppPrefs;
import app.green.settings.SettingsFragment;

import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.CheckPremiumActivity;
import com.bellatia.green.ui.activity.DevSupportActivity;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.green.ui.activity.MoreAppsActivity;
import com.bellatia.green.ui.activity.MyIabActivity;
import com.bellatia.green.ui.activity.SettingsActivity;
import com.bellatia.green.ui.activity.TranslateActivity;
import com.bellatia.green.utils.LocaleUtil;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.LengthUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
    /**
     * Assigned by open and null until then, so the helpers fail with a NullPointerException if a
     * test has not opened the screen.
     */
    private ActivityController<SettingsActivity> controller;

    @After
    public void clearLocale() {
        LocaleUtil.setOverrideLocale(null);
        // Dropping the override and pinning Locale.US keeps later tests' strings and summaries in
        // English after the language test picks "de".
        Locale.setDefault(Locale.US);
    }

    private void open() {
        // setup drives the activity through create, start and resume, so the fragment and its
        // preferences exist before row looks them up.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    private Preference row(String key) {
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // Returns null for a key the fragment lacks, so a misspelled key fails at the caller with
        // a NullPointerException.
        return fragment.findPreference(key);
    }

    private void click(String key) {
        row(key).performClick();
        // Idling after the click lets the dialogs, intents and toasts the row posts appear before
        // the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickForIntent(String key) {
        click(key);
        // getNextStartedActivity removes the intent it returns, so each started intent can be read
        // once; it returns null when nothing was started.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Taps the row and picks an item of the list dialog it opens. */
    private void choose(String key, int item) {
        click(key);
        // The entry is picked by position, so the positions the tests use depend on the order of
        // the row's entries.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void returnResult(Intent started, Intent data) {
        // Delivers RESULT_OK with the given data to the activity, as if the started activity had
        // returned it.
        shadowOf(controller.get()).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> mainListNames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.green_recyclerview);
        // MainActivity is built fresh so its list follows the stored sort order, and the wait
        // covers the list filling its rows after setup.
        waitFor(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        // Only child views the RecyclerView has laid out are read, so this sees the rows on
        // screen, in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_textview)).getText().toString());
        }
        return names;
    }

    @Test
    public void listRowsStoreTheChoiceAndTheAppFollows() throws Exception {
        addPlant("Ivy");
        addPlant("Basil");
        open();

        // Position 2 of the sort list stores 2 and shows Name; position 2 of the height list is
        // inches; position 1 of the clock list is 24 hours.
        choose("sort_green", 2);
        assertEquals(2, AppPrefs.getSortGreen(app));
        assertEquals("Name", row("sort_green").getSummary().toString());
        choose("height_unit", 2);
        assertEquals(LengthUnit.INCHES, AppPrefs.getHeightUnit(app));
        assertEquals("inches", row("height_unit").getSummary().toString());
        choose("clock_system", 1);
        assertTrue(AppPrefs.is24HourClock(app));
        assertEquals("24 hours", row("clock_system").getSummary().toString());

        // the alarm time picker opens in the chosen 24 h form, and the time set is stored
        click("alarm_time");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is expected in 24-hour form because clock_system was just set to 24 hours.
        assertTrue(shadowOf(picker).getIs24HourView());
        // updateTime sets 21:45 directly on the dialog; the positive button passes it to the
        // settings, and the summary shows it in 24-hour form.
        picker.updateTime(21, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CalendarDate time = AppPrefs.getAlarmTime(app);
        assertEquals(21, time.getHour());
        assertEquals(45, time.getMinute());
        assertEquals("21:45", row("alarm_time").getSummary().toString());

        // Sorted by name, Basil comes before Ivy although Ivy was added first.
        assertEquals(Arrays.asList("Basil", "Ivy"), mainListNames());
    }

    @Test
    public void alarmSoundIsPickedStoredAndShown() {
        open();
        Intent picker = clickForIntent("alarm_sound_uri");
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // A ShadowMediaPlayer rejects a data source that has no registered media info, so the
        // picked URI is given a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        returnResult(picker, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));

        assertEquals(sound.toString(), AppPrefs.getAlarmSoundUri(app));
        // The summary is expected to read 7, the final segment of the picked URI.
        assertEquals("7", row("alarm_sound_uri").getSummary().toString());
    }

    @Test
    public void ignoreAllAlarmsCancelsThemAndSwitchingItOffReschedules() {
        addAlarm(addPlant("Fern"), AlarmType.WATER, 20300101090000L, 3);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        open();
        manager().rescheduleAlarms(app);
        // One watering alarm for a new plant, and rescheduleAlarms puts exactly one alarm in the
        // shadow AlarmManager.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // The first tap turns the switch on and removes the scheduled alarm; the second turns it
        // off and schedules the stored alarm again, so the count goes 1, 0, 1.
        click("ignore_all_alarm");
        assertTrue(AppPrefs.isIgnoreAllAlarm(app));
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        click("ignore_all_alarm");
        assertFalse(AppPrefs.isIgnoreAllAlarm(app));
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void languageRowRecreatesTheScreenInTheChosenLanguage() {
        open();
        click("settings_language");
        // The language list is an AndroidX AlertDialog rather than a framework one, so
        // ShadowAlertDialog's item click does not apply and its ListView is clicked directly.
        ListView languages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 1 is expected to be "de": the stored code, the activity's configuration and a
        // summary in the language's own name must all agree.
        shadowOf(languages).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("settings_language", null));
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Deutsch", row("settings_language").getSummary().toString());
    }

    // --- backup and restore through the document picker

    /** A picked document: a file in the app's files dir, named by the app's FileProvider. */
    private Uri document(String name) {
        File file = new File(app.getFilesDir(), name);
        // The URI follows the app's FileProvider form but is built by hand, and only the shadow
        // ContentResolver resolves it.
        Uri uri = Uri.parse("content://com.bellatia.green.fileprovider/files/" + name);
        // Suppliers open a new stream on every access, so the same URI can be written by a backup
        // and then read by a restore; each new FileOutputStream truncates the file.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                // The FileInputStream constructor throws a checked exception the supplier may not,
                // so it is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return uri;
    }

    private void addDocumentPicker() {
        // The picker component is registered with the shadow package manager so the document
        // intents resolve to an activity; it never runs, and the tests answer through
        // returnResult.
        ComponentName picker = new ComponentName("com.android.documentsui", "Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CREATE_DOCUMENT);
        filter.addAction(Intent.ACTION_OPEN_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // Only intents with the generic binary type match; a malformed type would throw a
            // checked exception, turned here into an assertion failure.
            filter.addDataType("application/octet-stream");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
    }

    private void backupTo(Uri uri) {
        // Backup is a two-step exchange: the row starts ACTION_CREATE_DOCUMENT, and once the
        // chosen URI comes back as result data the success toast is expected.
        Intent create = clickForIntent("settings_backup");
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        returnResult(create, new Intent().setData(uri));
        assertEquals(app.getString(R.string.msg_backup_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the document to restore and returns the dialog that follows. */
    private AlertDialog restoreFrom(Uri uri) {
        Intent open = clickForIntent("settings_restore");
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        returnResult(open, new Intent().setData(uri));
        // The latest dialog is the confirmation or a refusal, depending on what the picked file
        // holds.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void writeFile(String path, String text) throws Exception {
        // Parent directories are created first so the write works in a fresh files dir; the text
        // is written in the platform default charset.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes());
        }
    }

    @Test
    public void backupThenRestoreIntoAnEmptiedAppBringsThePlantsBack() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        GreenTable.GreenRow ivy = addPlant("Ivy");
        // The photo lives in the manager's photo dir under the plant's name, and the zip is
        // expected to list it as origin/Fern.jpg.
        String photo = manager().getPhotoDir() + "/Fern.jpg";
        writeFile(photo, "fern photo");
        DiaryTable.DiaryRow diary = new DiaryTable.DiaryRow();
        diary.greenId = fern.id;
        diary.date = new CalendarDate().toSerialNumber();
        diary.photo = "";
        diary.memo = "new leaf";
        diary.aid = new int[] {0};
        diary.state = PlantHealth.HEALTHY;
        manager().addDiary(diary);
        // Non-default preferences are stored so the restore can be seen bringing them back;
        // height_unit is never set and reads back as CM.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("sort_green", 2).putBoolean("clock_system", true).commit();
        addDocumentPicker();
        open();
        // backupTo and restoreFrom later call document with the same name, and both URIs resolve
        // to this one file.
        backupTo(document("backup.green"));
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(app.getFilesDir(), "backup.green")))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries.add(entry.getName());
            }
        }
        // The zip must hold the database, the photos under origin/ and the default preferences
        // file named after the package.
        assertTrue(entries.containsAll(Arrays.asList("green.db", "origin/Fern.jpg", app.getPackageName() + "_preferences.xml")));

        // empty the app
        manager().deleteGreen(fern.id);
        // Deleting the plants removes the photo file too, and the preferences are cleared, so
        // anything found afterwards came from the backup.
        manager().deleteGreen(ivy.id);
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        assertFalse(new File(photo).exists());

        AlertDialog ask = restoreFrom(document("backup.green"));
        // The confirmation is titled with the picked document's name.
        assertEquals("backup.green", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.msg_restored_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(2, manager().getGreenCount());
        // The diary row comes back under the plant's old id, so restoring keeps row ids.
        assertEquals("new leaf", ((DiaryTable.DiaryRow) manager().getDiaryRows(fern.id).get(0)).memo);
        assertTrue(new File(photo).exists());
        assertEquals(2, AppPrefs.getSortGreen(app));
        assertTrue(AppPrefs.is24HourClock(app));
        assertEquals(LengthUnit.CM, AppPrefs.getHeightUnit(app));
    }

    @Test
    public void backupWithoutPhotosRestoresToo() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        addDocumentPicker();
        open();
        backupTo(document("nophoto.green"));
        // The plant is deleted after a backup that holds no photo, so the row found afterwards
        // must come from the file.
        manager().deleteGreen(fern.id);

        restoreFrom(document("nophoto.green")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.msg_restored_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Fern", manager().getGreenRow(0).name);
    }

    @Test
    public void zipThatIsNotABackupIsRefused() throws Exception {
        addPlant("Fern");
        // A well-formed zip holding one unrelated entry, so the restore must refuse it on its
        // content rather than its format.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getFilesDir(), "notes.zip")))) {
            zip.putNextEntry(new ZipEntry("notes.txt"));
            zip.write("not a backup".getBytes());
        }
        addDocumentPicker();
        open();

        AlertDialog refused = restoreFrom(document("notes.zip"));

        assertEquals(app.getString(R.string.settings_restore_not_my_db), shadowOf(refused).getMessage().toString());
        // The refusal is the latest dialog's message, and the existing plant is left alone.
        assertEquals(1, manager().getGreenCount());
    }

    // --- rows that leave the app or open another screen

    @Test
    public void infoRowsSendTheirIntents() {
        open();
        Intent rate = clickForIntent("settings_rate");
        assertTrue(rate.getDataString().startsWith("market://details?id=com.bellatia.green"));
        // Rating also stores no_more_review_popup as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("no_more_review_popup", false));

        Intent feedback = clickForIntent("settings_send_feedback");
        // Feedback goes through a chooser: the mail intent sits in EXTRA_INTENT, and only its
        // first address is checked.
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        assertEquals("http://m.facebook.com/examplepage", clickForIntent("settings_fb_page").getDataString());
        assertTrue(clickForIntent("settings_more_apps").getDataString().startsWith("https://play.google.com/store/apps/dev"));

        Intent translate = clickForIntent("settings_translation");
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        // Opening the translation screen also stores req_volunteer_translation as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("req_volunteer_translation", false));

        // The licenses row opens an in-app dialog rather than starting an intent.
        click("settings_open_source_licenses");
        assertEquals(app.getString(R.string.open_source_licenses), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void premiumRowsAndTenVersionTapsStartTheirScreens() {
        open();
        assertEquals("1.0", row("settings_version").getSummary().toString());
        assertEquals(MyIabActivity.class.getName(), clickForIntent("settings_premium_upgrade").getComponent().getClassName());
        assertEquals(CheckPremiumActivity.class.getName(), clickForIntent("settings_check_premium").getComponent().getClassName());

        // Nine taps start nothing and the tenth opens the developer screen, all on this one
        // activity instance.
        for (int i = 0; i < 9; i++) {
            click("settings_version");
        }
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
        click("settings_version");
        assertEquals(DevSupportActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsShowsItsPageAndOpensStoreLinksOutside() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.more_apps_webview);
        // The more-apps page is loaded with a lang query parameter appended to a fixed address.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://www.moreapps.example/app/family.php?lang="));

        String store = "https://play.google.com/store/apps/details?id=com.example";
        // shouldOverrideUrlLoading returns true for a store link and starts a view intent for it,
        // but returns false for other pages, which the WebView then loads itself.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, store));
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.moreapps.example/app/2"));
    }

    @Test
    public void translationScreenOffersTheTranslationMail() {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        activity.findViewById(R.id.translate_btn).performClick();
        // The translate button asks first; only its positive button, after an idle, starts a
        // chooser whose mail intent carries the address and a subject opening with a fixed tag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("translation@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("[Green Translation]"));
    }
}
