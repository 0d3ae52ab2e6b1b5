/*
 * Robolectric tests of the plant-care alarm flow: each test stores plants and alarms, lets the app
 * arm them, fires them through the shadow AlarmManager and checks the posted notification, the
 * sound and what is armed again. setUp takes shadows of the alarm and notification services before
 * each test; scheduled() finds an armed alarm by the id in its intent, and ring() fires one and
 * drains the main looper so the app's receivers finish before the assertions run.
 */
package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.libjee.utils.CalendarDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppTestBase {
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Today's date shifted by {@code days}, at hour:00, as yyyyMMddHHmmss. */
    private static long day(int days, int hour) {
        // A fresh CalendarDate starts from today, so day(-1, 14) is yesterday at 14:00:00 and
        // day(2, 14) the day after tomorrow at 14:00:00.
        CalendarDate date = new CalendarDate();
        date.addDays(days);
        date.setTime(hour, 0, 0);
        return date.toSerialNumber();
    }

    /**
     * Fills every schedule field of a new row, switched on, and inserts it; scheduled() later
     * matches on this row's id.
     */
    private AlarmTable.AlarmRow alarm(GreenTable.GreenRow plant, AlarmType type, String name, int startDateType, long start, long end,
            int periodType, String period) {
        AlarmTable.AlarmRow alarm = new AlarmTable.AlarmRow();
        alarm.greenId = plant.id;
        alarm.useAlarm = true;
        alarm.startDateType = startDateType;
        alarm.startDate = start;
        alarm.endDate = end;
        alarm.periodType = periodType;
        alarm.period = period;
        alarm.alarmType = type;
        alarm.customAlarmName = name;
        manager().insertAlarm(alarm);
        return alarm;
    }

    private ShadowAlarmManager.ScheduledAlarm scheduled(AlarmTable.AlarmRow alarm) {
        // Each armed alarm carries the intent of its PendingIntent; the one whose
        // "GreenReminderBundle" holds this alarm's id is returned, and null means the alarm is not
        // armed, which the tests use to prove an alarm is off.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(scheduled.operation).getSavedIntent();
            if (intent.getBundleExtra("GreenReminderBundle").getInt("alarm_id") == alarm.id) {
                return scheduled;
            }
        }
        return null;
    }

    private void ring(AlarmTable.AlarmRow alarm) {
        alarms.fireAlarm(scheduled(alarm));
        // Firing only queues the broadcast; idling the main looper runs the receiver and whatever
        // it posts before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmIsSetForItsNextOccurrenceAndCancelledWhenDisabledOrThePlantIsDeleted() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        AlarmTable.AlarmRow water = addAlarm(fern, AlarmType.WATER, day(-1, 14), 3);

        manager().enableAlarm(app, water);
        ShadowAlarmManager.ScheduledAlarm set = scheduled(water);
        // every 3 days from yesterday: the day after tomorrow at 14:00
        long next = new CalendarDate(day(2, 14)).getCalendar().getTimeInMillis();
        // The trigger is read from the alarm-clock info, so the alarm has to be armed as an alarm
        // clock; the 2 s tolerance absorbs rounding between the two time computations.
        assertEquals(next, set.getAlarmClockInfo().getTriggerTime(), 2000);
        assertEquals("com.bellatia.green.RECEIVE_ALARM", shadowOf(set.operation).getSavedIntent().getAction());

        manager().disableAlarm(water);
        // Fern's alarm was the only one armed, so an empty list shows that disabling removed it.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        manager().enableAlarm(app, water);
        // Deleting the plant also disarms the alarm that was just enabled again.
        manager().deleteGreen(fern.id);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void ringingAlarmListsEveryCareDueTodayAndReArmsThePlant() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        GreenTable.GreenRow ivy = addPlant("Ivy");
        GreenTable.GreenRow cactus = addPlant("Cactus");
        GreenTable.GreenRow palm = addPlant("Palm");
        int weekday = new CalendarDate().getWeekDay();
        // every 3 days, and weekly on today's weekday
        AlarmTable.AlarmRow water = alarm(fern, AlarmType.WATER, "", 0, day(-3, 14), 0, 1, "3");
        // Weekly on today's weekday, starting 7 days ago, so it falls today; its custom name
        // "Misting" is what appears in the text.
        alarm(fern, AlarmType.CUSTOM, "Misting", 0, day(-7, 14), 0, 2, "1;" + weekday);
        // every month (30 days), and once today
        alarm(ivy, AlarmType.FERTILIZE, "", 0, day(-30, 14), 0, 3, "1");
        alarm(ivy, AlarmType.REPOT, "", 3, day(0, 14), 0, 1, "1");
        // every 3 days, ending today: today is its last time
        alarm(cactus, AlarmType.WATER, "", 1, day(-6, 14), day(0, 14), 1, "3");
        // not today, and today but switched off
        alarm(palm, AlarmType.WATER, "", 0, day(-1, 14), 0, 1, "3");
        // Every 2 days from 2 days ago would be due today, but it is switched off, and Palm's
        // watering falls in 2 days, so Palm is left out of the notification.
        AlarmTable.AlarmRow off = alarm(palm, AlarmType.PRUNE, "", 0, day(-2, 14), 0, 1, "2");
        manager().disableAlarm(off);
        // Arms every enabled alarm, so water has an armed entry for ring() to fire.
        manager().rescheduleAlarms(app);

        ring(water);

        List<Notification> posted = notifications.getAllNotifications();
        // A single ring posts one notification covering every care due today, not one per alarm.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("green_alarm_channel_1", notification.getChannelId());
        assertEquals(app.getString(R.string.status_msg), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // Compared as sets because the order of the lines is not checked; the Cactus line shows an
        // alarm is still due on its end date, since 6 days ago, 3 days ago and today fall on its
        // 3-day steps.
        assertEquals(new HashSet<>(Arrays.asList("Fern - Watering, Misting", "Ivy - Fertilizing, Repotting", "Cactus - Watering")),
                new HashSet<>(Arrays.asList(text.split("\n"))));
        // several plants: the app opens on its list
        Intent content = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("com.bellatia.green.STOP_ALARM", content.getAction());
        assertFalse(content.hasExtra("extra_green_id"));
        // The delete intent carries the same stop action, so swiping the notification away stops
        // the alarm just as opening it does.
        assertEquals("com.bellatia.green.STOP_ALARM", shadowOf(notification.deleteIntent).getSavedIntent().getAction());

        // the rung alarm is set again, the switched-off one stays off
        assertNotNull(scheduled(water));
        // After ringing, the fired alarm is armed for its next time while the disabled one stays
        // unarmed.
        assertNull(scheduled(off));
    }

    @Test
    public void soundPlaysUntilTheNotificationIsDismissed() throws Exception {
        Uri sound = Uri.parse("content://media/ring");
        // commit() writes synchronously, so the sound uri is stored before the alarm rings.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("alarm_sound_uri", sound.toString()).commit();
        // Registers media info for the sound uri so the shadow player can load it; the 1000 and 0
        // are the duration and the preparation delay in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the app creates; the one-slot array lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        GreenTable.GreenRow fern = addPlant("Fern");
        AlarmTable.AlarmRow water = addAlarm(fern, AlarmType.WATER, day(-3, 14), 3);
        manager().enableAlarm(app, water);

        ring(water);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        // one plant: the notification opens it
        Notification notification = notifications.getAllNotifications().get(0);
        // The -1 default would show that the plant id is missing; with a single plant the intent
        // opens that plant.
        assertEquals(fern.id, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("extra_green_id", -1));

        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the delete intent stands in for the user dismissing the notification; after
        // idling, END shows the player was released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    @Test
    public void bootReArmsEveryEnabledAlarm() {
        GreenTable.GreenRow fern = addPlant("Fern");
        GreenTable.GreenRow ivy = addPlant("Ivy");
        AlarmTable.AlarmRow water = addAlarm(fern, AlarmType.WATER, day(-1, 14), 3);
        AlarmTable.AlarmRow feed = addAlarm(ivy, AlarmType.FERTILIZE, day(-1, 9), 7);
        AlarmTable.AlarmRow off = addAlarm(ivy, AlarmType.PRUNE, day(-1, 9), 7);
        manager().disableAlarm(off);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // Two entries, matched to water and feed below, show the disabled alarm was not armed on
        // boot.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertNotNull(scheduled(water));
        assertNotNull(scheduled(feed));
    }

    @Test
    public void ignoringAllAlarmsPostsNothingAndArmsNothing() throws Exception {
        GreenTable.GreenRow fern = addPlant("Fern");
        AlarmTable.AlarmRow water = addAlarm(fern, AlarmType.WATER, day(-3, 14), 3);
        manager().enableAlarm(app, water);
        // With ignore_all_alarm set, a ring posts nothing and does not arm the alarm again, and a
        // later boot arms nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ignore_all_alarm", true).commit();

        ring(water);
        assertTrue(notifications.getAllNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
