/*
 * Schedules, receives and presents plant care alarms. The scheduling constructor registers a
 * broadcast with the system alarm service that carries a reminder bundle. When it fires, onReceive
 * reschedules repeats, collects each enabled alarm due today across all plants, builds one
 * notification listing them and plays a sound through the shared static player. A boot broadcast
 * registers alarms again, and a stop broadcast, also sent when the notification is dismissed,
 * releases the player. The manager's ringing flag is set here and cleared about five seconds later
 * by AlarmResetTask, and alarms that arrive while it is set are dropped.
 */
package com.bellatia.green.alarm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bellatia.green.R;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.ui.activity.MainActivity;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;

import app.data.GreenManager;
import app.data.PlantGroup;
import app.green.prefs.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Single player shared by every receiver instance, the playback listeners and the stop paths.
     * Null means nothing is loaded, and each release path sets it back to null so the next
     * playRingtone builds a fresh one.
     */
    static MediaPlayer player;

    // Notification
    public static final String channelId = AppInit.supportsNotificationChannels ? "green_alarm_channel_1" : "";

    /**
     * No-argument form the system needs to create the receiver when it delivers a broadcast; it
     * does nothing by itself.
     */
    public AlarmReceiver() {
    }

    /**
     * Constructing with these arguments schedules an alarm rather than handling one. It registers
     * a broadcast of the receive action that carries bundle, keyed by id, to fire timeSec + 1
     * seconds from now. Because FLAG_UPDATE_CURRENT is used, scheduling again with the same id
     * replaces the earlier bundle and time instead of adding a second alarm.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlarmReceiver(Context context, int id, Bundle bundle, int timeSec) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.bellatia.green.RECEIVE_ALARM");
        intent.putExtra("GreenReminderBundle", bundle);
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 예약
        Calendar calendar = Calendar.getInstance(); // 알람을 주기 위한 Calendar 객체
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, timeSec + 1);

        // Worked example: timeSec 60 puts calendar at now + 61 s, so alarmTime is about 61000 ms.
        // That offset is added to the time since boot because the fallback branches use
        // ELAPSED_REALTIME_WAKEUP, while setAlarmClock takes wall-clock time.
        long alarmTime = System.currentTimeMillis();
        alarmTime = calendar.getTimeInMillis() - alarmTime;
        long when = SystemClock.elapsedRealtime() + alarmTime;
        // setAlarmClock is preferred where supported, since it also publishes the time as the next
        // alarm clock. setExact and then set are used on older systems, and set may deliver later
        // than requested.
        if (AppInit.supportsAlarmClock) {
            // see getNextAlarmClock
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), operation), operation);
        } else if (AppInit.supportsExactAlarm) {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, operation);
        } else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, operation);
        }
    }

    /**
     * Registers the high-importance channel that onReceive posts to, with badge, accent-coloured
     * lights, vibration and full content on the lock screen. Only valid on systems with channels,
     * as the annotation marks, and creating it again with the same id does not change its
     * importance.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        String channelName = context.getString(R.string.app_name) + "_" + context.getString(R.string.alarm);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setShowBadge(true);
        channel.enableLights(true);
        channel.setLightColor(ContextCompat.getColor(context, R.color.colorAccent));
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Register the channel with the system; you can't change the importance or
        // other notification behaviors after this
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Cancels the alarm scheduled with the same id. Matching uses component, action and request
     * code but not extras, so no bundle is needed here; with a different action the cancel would
     * match nothing.
     */
    public static void cancelAlarm(Context context, int id) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }

        Intent intent = new Intent(context, AlarmReceiver.class);
        // must match the scheduled intent, which carries this action
        intent.setAction("com.bellatia.green.RECEIVE_ALARM");
        PendingIntent operation = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        am.cancel(operation);
    }

    /**
     * Stops and releases the shared player if there is one. Clearing the field lets the next
     * playRingtone create a new player.
     */
    public static void stopPlayback() {
        if (player == null) {
            return;
        }

        player.stop();
        player.release();
        player = null;
    }

    /**
     * The first call builds the player for uri on the alarm stream and prepares it, leaving the
     * start to PlaybackPreparedListener. Later calls while a player exists just call start again,
     * which replays from the beginning because PlaybackCompletionListener pauses and rewinds at
     * the end. Setup exceptions are only printed, and the half-built player stays in the field.
     */
    static void playRingtone(Context context, Uri uri) {
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(context, uri);
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(false); // set false for checking #onCompletion
                player.setOnPreparedListener(new PlaybackPreparedListener());
                player.setOnCompletionListener(new PlaybackCompletionListener());
                player.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            try {
                player.start();
            } catch (IllegalStateException e) {
                // mediaplayer is being released by other thread
                if (player != null) {
                    player.release();
                    player = null;
                }
                // The new thread runs playRingtone again with the field now null, so it takes the
                // first branch and builds a new player for the same uri.
                new Thread(new PlaybackStartTask(context, uri)).start();
            }
        }
    }

    /**
     * Blocks the calling thread for five seconds, so it is run through AlarmResetTask on its own
     * thread; once the flag is cleared, alarms can ring again. An interruption only cuts the wait
     * short.
     */
    public void clearRingingFlag(GreenManager manager) {
        try {
            Thread.sleep(5 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        synchronized (this) {
            manager.setRinging(false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Broadcasts without an action are ignored.
        if (action == null) {
            return;
        }

        // Alarms registered with the system do not survive a reboot, so they are registered again
        // here. If the database is not there yet, AlarmRetryTask tries once more after ten
        // seconds.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            GreenManager manager = GreenManager.getInstance(context);
            if (manager.hasGreenDb(context)) {
                manager.rescheduleAlarms(context);
            } else {
                new Thread(new AlarmRetryTask(manager, context)).start();
            }
        } else if (action.equals("com.bellatia.green.RECEIVE_ALARM")) {
            // The reminder bundle attached when the alarm was scheduled; without it there is
            // nothing to show.
            Bundle bundle = intent.getBundleExtra("GreenReminderBundle");
            if (bundle == null) {
                return;
            }

            String statusMsg = bundle.getString("status_msg");
            String notiTitle = bundle.getString("noti_title");
            bundle.getString("noti_msg");
            int greenId = bundle.getInt("extra_green_id");
            int alarmId = bundle.getInt("alarm_id");

            GreenManager manager = GreenManager.getInstance(context);

            // rescheduling for repeat case
            manager.rescheduleCareAlarms(greenId);

            // The rescheduling above runs before this check, so repeating alarms keep being
            // registered while all alarms are ignored. Only the sound and notification are
            // skipped.
            if (AppPrefs.isIgnoreAllAlarm(context)) {
                return;
            }

            boolean ringing;
            synchronized (this) {
                ringing = manager.isRinging();
            }
            // A second alarm arriving within the ringing window is dropped. Alarms that fire
            // together therefore give one notification, which lists everything due today anyway.
            if (ringing) {
                return;
            }

            // check if now ringing or not
            synchronized (this) {
                manager.setRinging(true);
            }
            // Clears the flag about five seconds later on a background thread, so onReceive can
            // return without waiting.
            new Thread(new AlarmResetTask(this, manager)).start();

            // collect alarms due today
            GreenManager greenManager = GreenManager.getInstance(context);
            ArrayList<PlantGroup> groups = new ArrayList<>();
            // today keeps the current time with seconds zeroed, and dayStart is midnight of the
            // same day.
            CalendarDate today = new CalendarDate();
            today.setSecond(0);
            // Occurrences are counted from the start of the day.
            CalendarDate dayStart = today.clone();
            dayStart.setTime(0, 0, 0);
            int greenCount = greenManager.getGreenCount();
            for (int i = 0; i < greenCount; i++) {
                GreenTable.GreenRow green = greenManager.getGreenRow(i);
                ArrayList<AlarmTable.AlarmRow> alarms = greenManager.getAlarmsForGreen(green.id);
                // group.row stays null until some alarm of this plant matches, and that decides
                // whether the group is added below.
                PlantGroup group = new PlantGroup(greenManager);
                for (AlarmTable.AlarmRow alarm : alarms) {
                    if (alarm.useAlarm) {
                        CalendarDate alarmDate = new CalendarDate(alarm.startDate);
                        CalendarDate endDate = new CalendarDate(alarm.endDate);
                        // One-off alarms count if their start is today.
                        if (alarm.startDateType == 3) {
                            if (alarmDate.isSameDay(today)) {
                                alarmDate.daysBetween(today);
                                alarmDate.format();
                                today.format();
                                group.row = green;
                                group.alarms.add(alarm);
                            }
                        } else {
                            int repeatUnit = alarm.periodType;
                            if (repeatUnit != 1 && repeatUnit != 3) {
                                // Other repeat units go through the pattern-based count of days
                                // from dayStart to the next occurrence. Adding that to today and
                                // applying the alarm's hour and minute gives the candidate: an
                                // interval of 0 stays on today and is included, while 2 moves it
                                // two days ahead and is skipped.
                                int interval = GreenManager.daysUntilNextByPattern(dayStart, alarm.startDateType, alarmDate, endDate, alarm.period);
                                CalendarDate nextDate = today.clone();
                                nextDate.addDays(interval);
                                nextDate.setTime(alarmDate.getHour(), alarmDate.getMinute(), 0);
                                // Included only when the next occurrence is today.
                                if (nextDate.isSameDay(today)) {
                                    nextDate.format();
                                    group.row = green;
                                    group.alarms.add(alarm);
                                }
                            } else {
                                // every N months counts N * 30 days
                                int days = Integer.parseInt(alarm.period) * (repeatUnit == 3 ? 30 : 1);
                                // Worked example: period "2" with unit 3 gives 60 days between
                                // occurrences, while unit 1 uses the period unchanged as days. A
                                // period that is not a number makes parseInt throw.
                                int interval = GreenManager.daysUntilNext(dayStart, alarm.startDateType, alarmDate, endDate, days);
                                CalendarDate nextDate = today.clone();
                                nextDate.addDays(interval);
                                nextDate.setHourMinute(alarmDate.getHour(), alarmDate.getMinute());
                                if (nextDate.isSameDay(today)) {
                                    nextDate.format();
                                    today.format();
                                    group.row = green;
                                    group.alarms.add(alarm);
                                }
                            }
                        }
                    }
                }
                if (group.row != null) {
                    groups.add(group);
                }
            }
            // Nothing due today means no sound and no notification, though the ringing flag stays
            // set until the reset task clears it.
            if (groups.size() == 0) {
                return;
            }

            // Builds one line per plant, for example "Fern - Water, Feed\nIvy - Mist" for two
            // plants. Custom alarms show their own name, and the others show the name the manager
            // gives for their type.
            int groupCount = groups.size();
            String message = "";
            for (int i = 0; i < groupCount; i++) {
                if (message.length() > 0) {
                    message += "\n";
                }
                PlantGroup group = groups.get(i);
                message += group.row.name;
                message += " - ";

                int alarmsCount = group.alarms.size();
                String alarmsText = "";
                for (int j = 0; j < alarmsCount; j++) {
                    if (alarmsText.length() > 0) {
                        alarmsText += ", ";
                    }
                    AlarmTable.AlarmRow alarm = (AlarmTable.AlarmRow) group.alarms.get(j);
                    if (alarm.alarmType == AlarmType.CUSTOM) {
                        alarmsText += alarm.customAlarmName;
                    } else {
                        alarmsText += greenManager.getAidName(alarm.alarmType);
                    }
                }

                message += alarmsText;
            }

            Intent guiIntent = new Intent(context, MainActivity.class);
            guiIntent.setAction("com.bellatia.green.STOP_ALARM");
            // The activity receives a plant id only when exactly one plant is due; with several it
            // gets none.
            if (groups.size() == 1) {
                guiIntent.putExtra("extra_green_id", groups.get(0).row.id);
            }
            guiIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Prepare notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            // Using alarmId as the request code keeps each alarm's tap intent separate, and
            // FLAG_UPDATE_CURRENT refreshes its extras when the same alarm fires again.
            PendingIntent contentIntent = PendingIntent.getActivity(context, alarmId, guiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setSmallIcon(R.drawable.ico_alarm);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);

            // stop action
            Intent stopIntent = new Intent(context, AlarmReceiver.class);
            // Dismissing the notification broadcasts the stop action back to this receiver, which
            // releases the player in the last branch below.
            stopIntent.setAction("com.bellatia.green.STOP_ALARM");
            PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(stopPendingIntent);

            // play ring tone
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Sound plays only in normal ringer mode. The sound chosen in preferences is used,
            // falling back to the default notification sound, and nothing plays if neither exists.
            if (am != null && am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                Uri uri = null;
                String uriString = AppPrefs.getAlarmSoundUri(context);
                if (uriString != null) {
                    uri = Uri.parse(uriString);
                }
                if (uri == null) {
                    uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
                }
                if (uri != null) {
                    playRingtone(context, uri);
                }
            }

            // notif - alert
            builder.setContentTitle(statusMsg != null ? statusMsg : notiTitle);
            builder.setContentText(message);
            // Multi-line text, meaning several plants, needs the big text style to be shown beyond
            // the first line.
            if (message.contains("\n")) {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                builder.setStyle(bigTextStyle);
            }
            if (statusMsg != null) {
                builder.setTicker(statusMsg);
            }
            // Pattern: wait 100 ms, vibrate 900 ms, pause 100 ms, vibrate 900 ms.
            builder.setVibrate(new long[] { 100, 900, 100, 900 });

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            Notification notification = builder.build();
            // Posting under alarmId replaces the earlier notification of the same alarm instead of
            // stacking a new one.
            notificationManager.notify(alarmId, notification);

        } else if (action.equals("com.bellatia.green.STOP_ALARM")) {
            // Same release as stopPlayback, reached through the dismiss intent set above.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }
    }

}
