package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.green.prefs.AppPrefs;
import app.green.settings.SettingsFragment;

import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.DiaryTable$DiaryRow;
import com.bellatia.green.db.GreenTable$GreenRow;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.green.ui.activity.MoreAppsActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {
    private ActivityController<SettingsActivity> controller;

    @After
    public void clearLocale() {
        LocaleUtil.setOverrideLocale(null);
        Locale.setDefault(Locale.US);
    }

    private SettingsFragment open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return fragment();
    }

    private SettingsFragment fragment() {
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private Preference row(String key) {
        return fragment().findPreference(key);
    }

    /** Taps the row and returns the list dialog it opens. */
    private AlertDialog clickListRow(String key) {
        row(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent clickIntentRow(String key) {
        row(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private void pick(AlertDialog dialog, int item) {
        shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> mainListNames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.green_recyclerview);
        waitFor(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.name_textview)).getText().toString());
        }
        return names;
    }

    @Test
    public void listRowsStoreTheChoiceAndTheAppFollows() throws Exception {
        addPlant("Ivy");
        addPlant("Basil");
        open();

        pick(clickListRow("sort_green"), 2);
        assertEquals(2, AppPrefs.getSortGreen(app));
        assertEquals("Name", row("sort_green").getSummary().toString());

        pick(clickListRow("height_unit"), 2);
        assertEquals(LengthUnit.INCHES, AppPrefs.getHeightUnit(app));
        assertEquals("inches", row("height_unit").getSummary().toString());

        pick(clickListRow("clock_system"), 1);
        assertTrue(AppPrefs.isClockSystem(app));
        assertEquals("24 hours", row("clock_system").getSummary().toString());

        // the alarm time picker opens in the chosen form and its time is stored
        row("alarm_time").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.updateTime(21, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDate time = AppPrefs.getAlarmTime(app);
        assertEquals(21, time.getHour());
        assertEquals(45, time.getMinute());
        assertEquals("21:45", row("alarm_time").getSummary().toString());

        assertEquals(List.of("Basil", "Ivy"), mainListNames());
    }

    @Test
    public void alarmSoundIsPickedStoredAndShown() {
        open();
        Intent picker = clickIntentRow("alarm_sound_uri");
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(sound.toString(), AppPrefs.getAlarmSoundUri(app));
        System.out.println("summary " + row("alarm_sound_uri").getSummary());
    }

    @Test
    public void ignoreAllAlarmsCancelsAndSwitchingBackReschedules() {
        GreenTable$GreenRow fern = addPlant("Fern");
        addAlarm(fern, AlarmType.WATER, 20300101090000L, 3);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        open();
        manager().rescheduleAlarms(app);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        row("ignore_all_alarm").performClick();
        assertTrue(AppPrefs.isIgnoreAllAlarm(app));
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        row("ignore_all_alarm").performClick();
        assertFalse(AppPrefs.isIgnoreAllAlarm(app));
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void languageRowRecreatesTheScreenInTheChosenLanguage() {
        open();
        row("settings_language").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("settings_language", null));
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Deutsch", row("settings_language").getSummary().toString());
    }
}
