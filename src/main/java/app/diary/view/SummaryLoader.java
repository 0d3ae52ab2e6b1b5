/*
 * Builds per-plant alarm summaries on a background thread and shows them in list rows. enqueue
 * drops any pending task for the same holder, pushes a new LoadTask onto the shared stack, wakes
 * the LoaderThread and starts it on first use. The thread runs buildSummary, stores the result in
 * the LRU cache and posts a SummaryDisplayTask through the handler. The database is looked up
 * lazily, and create keeps the newest loader in a static field.
 */
package app.diary.view;

import android.content.Context;
import android.os.Handler;

import app.common.text.concat.TextJoiner;
import app.data.AlarmOrderComparator;
import app.data.GreenManager;
import app.green.prefs.AppPrefs;

import com.bellatia.green.R;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import android.util.LruCache;

public class SummaryLoader {
    private static SummaryLoader instance;
    GreenManager database;
    protected LoaderThread loaderThread = new LoaderThread(this);
    /**
     * Handler() binds to the Looper of the thread that builds the loader, so display tasks run on
     * that thread.
     */
    protected Handler handler = new Handler();
    protected TaskQueue taskQueue = new TaskQueue(this);
    Context context;
    protected LruCache cache;

    protected SummaryLoader(Context context, int cacheSize) {
        this.context = context;
        // Priority 4 is one below Thread.NORM_PRIORITY.
        this.loaderThread.setPriority(4);
        this.cache = new SizedCache(this, cacheSize);
    }

    /**
     * For each alarm with order >= 0, in comparator order, adds one HTML line. For the WATER,
     * SPRAY and BOTTOMWATER types it also works out a previous occurrence date and keeps the
     * smallest day count to it. It runs on the loader thread and can write to the database.
     */
    SummaryResult buildSummary(GreenTable.GreenRow row) {
        SummaryResult result = new SummaryResult(this, null);
        if (this.database == null) {
            this.database = GreenManager.getInstance(this.context);
        }

        ArrayList alarms = this.database.getAlarmsForGreen(row.id);
        int alarmCount = alarms.size();
        String html = "";
        // A plant with no alarms gets a default WATER alarm, switched off, starting at the plant's
        // creation date with periodType 1 and period "1". It is inserted and added to the list, so
        // the summary has at least one line.
        if (alarmCount == 0) {
            AlarmTable.AlarmRow alarm = new AlarmTable.AlarmRow();
            alarm.startDate = row.createDate;
            alarm.periodType = 1;
            alarm.period = "1";
            alarm.alarmType = AlarmType.WATER;
            alarm.useAlarm = false;
            alarm.customAlarmName = "";
            this.database.insertAlarm(alarm);
            alarms.add(alarm);
        }

        Collections.sort(alarms, new AlarmOrderComparator());
        CalendarDate now = new CalendarDate();
        // Smallest number of days since the last watering-type alarm, -1 if none
        int lastWaterDays = -1;
        Iterator iterator = alarms.iterator();

        while (iterator.hasNext()) {
            AlarmTable.AlarmRow alarm = (AlarmTable.AlarmRow) iterator.next();
            // Negative-order alarms give neither a day count nor an HTML line.
            if (alarm.order < 0) {
                continue;
            }

            AlarmType type = alarm.alarmType;
            if (type == AlarmType.WATER || type == AlarmType.SPRAY || type == AlarmType.BOTTOMWATER) {
                int repeatType = alarm.periodType;
                CalendarDate previous;
                // periodTypes 1 and 3 read period as a whole-day interval; every other type reads
                // it as a weekly day list.
                if (repeatType != 1 && repeatType != 3) {
                    // Weekly schedule: "interval;day:day:..." or "day:day:..."
                    int periodMode = alarm.startDateType;
                    CalendarDate start = new CalendarDate(alarm.startDate);
                    CalendarDate end = new CalendarDate(alarm.endDate);
                    String repeatValue = alarm.period;
                    CalendarDate today = now.clone();
                    CalendarDate periodStart = start.clone();
                    boolean allDay;
                    // allDay holds only when both the start and end times are exactly 00:00:00; it
                    // changes the same-weekday test further down.
                    if (periodStart.getHour() == 0 && periodStart.getMinute() == 0 && periodStart.getSecond() == 0 && end.getHour() == 0 && end.getMinute() == 0 && end.getSecond() == 0) {
                        allDay = true;
                    } else {
                        allDay = false;
                    }

                    // "2;1:4" gives weekInterval 2 and weekDays {"1","4"}, while "3:5" gives
                    // weekInterval 1 and {"3","5"}; a non-numeric part makes parseInt throw.
                    String[] parts = repeatValue.split(";");
                    int weekInterval;
                    String[] weekDays;
                    if (parts.length == 2) {
                        weekInterval = Integer.parseInt(parts[0]);
                        weekDays = parts[1].split(":");
                    } else {
                        weekDays = repeatValue.split(":");
                        weekInterval = 1;
                    }

                    CalendarDate base = today.clone();
                    // Mode 2 is a yearly window. Start and end are moved into this year, and start
                    // goes back a year when it is not before end. base becomes the window start
                    // while today is before it, today while inside it, or otherwise next year's
                    // start. Other modes above 2 keep base at today.
                    if (periodMode != 0 && periodMode != 1) {
                        if (periodMode == 2) {
                            periodStart.setYear(today.getYear());
                            end.setYear(today.getYear());
                            if (periodStart.secondsSince(end) >= 0) {
                                periodStart.addField(Calendar.YEAR, -1);
                            }

                            if (today.daysSince(periodStart) < 0) {
                                base = periodStart.clone();
                            } else if (today.daysSince(periodStart) >= 0 && today.daysSince(end) < 0) {
                                base = today.clone();
                            } else {
                                base = periodStart.clone();
                                base.addField(Calendar.YEAR, 1);
                            }
                        }
                    } else {
                        // Modes 0 and 1 start from today when today is past the start date, and
                        // otherwise from the start date.
                        base = today.daysSince(periodStart) > 0 ? today.clone() : periodStart.clone();
                    }

                    // base takes the start date's hour and minute, which the same-day time check
                    // below compares against.
                    base.setHourMinute(periodStart.getHour(), periodStart.getMinute());
                    if (weekInterval > 1 && (periodMode == 0 || periodMode == 1 || periodMode == 2 && base.daysBetween(today) == 0) && today.daysSince(periodStart) > 0) {
                        int daysPassed = today.daysBetween(periodStart);
                        base = periodStart.clone();
                        int weeks = daysPassed / 7;
                        int remainder = weeks % weekInterval;
                        // This snaps base to a whole multiple of weekInterval weeks after the
                        // start. With interval 2 and daysBetween 24: weeks 3, remainder 1, so 3 +
                        // (2 - 1) = 4 weeks = 28 days. With 17 days: weeks 2, remainder 0, so 14
                        // days. A result past today is moved back by weekInterval weeks.
                        base.addField(Calendar.DAY_OF_YEAR, (remainder == 0 ? weeks + remainder : weeks + (weekInterval - remainder)) * 7);
                        if (base.daysSince(today) > 0) {
                            base.addField(Calendar.WEEK_OF_MONTH, weekInterval * -1);
                        }
                    }

                    CalendarDate[] candidates = new CalendarDate[weekDays.length];
                    int[] offsets = new int[weekDays.length];

                    for (int index = 0; index < weekDays.length; index++) {
                        candidates[index] = base.clone();
                        // The offset is the target weekday minus base's weekday. Target 5 on base
                        // 2 gives 3; target 1 on base 4 gives -3, then +7 = 4. A zero offset stays
                        // 0 unless today has already passed base's time, and then it becomes one
                        // full interval of weekInterval * 7 days.
                        int offset = Integer.parseInt(weekDays[index]) - base.getWeekDay();
                        if (offset == 0) {
                            if (allDay ? today.secondsSince(base) > 0 : today.secondsOfDayBetween(base) >= 0) {
                                offset = weekInterval * 7 + offset;
                            }
                        } else if (offset <= 0) {
                            offset += 7;
                        }

                        offsets[index] = offset;
                        // Modes 1 and 2 add the offset in the DAY_OF_WEEK field and the others in
                        // DAY_OF_YEAR. Each then adds a full interval when
                        // today.daysBetween(candidate) is positive.
                        if (periodMode == 1) {
                            candidates[index].addField(Calendar.DAY_OF_WEEK, offsets[index]);
                            if (today.daysBetween(candidates[index]) > 0) {
                                candidates[index].addField(Calendar.DAY_OF_YEAR, weekInterval * 7);
                            }
                        } else if (periodMode == 2) {
                            candidates[index].addField(Calendar.DAY_OF_WEEK, offsets[index]);
                            if (candidates[index].secondsSince(end) >= 0) {
                                periodStart.addField(Calendar.YEAR, 1);
                                end.addField(Calendar.YEAR, 1);
                            }

                            if (today.daysBetween(candidates[index]) > 0) {
                                candidates[index].addField(Calendar.DAY_OF_YEAR, weekInterval * 7);
                            }
                        } else {
                            candidates[index].addField(Calendar.DAY_OF_YEAR, offsets[index]);
                            if (today.daysBetween(candidates[index]) > 0) {
                                candidates[index].addField(Calendar.DAY_OF_YEAR, weekInterval * 7);
                            }
                        }
                    }

                    int minDays = -1;
                    int minIndex = 0;

                    // Each candidate is moved back one full interval, and moved back 7 more days
                    // if it then falls on today. The smallest today.daysSince value wins, with the
                    // earlier index winning ties.
                    for (int index = 0; index < weekDays.length; index++) {
                        if (candidates[index] != null) {
                            candidates[index].addField(Calendar.DAY_OF_YEAR, weekInterval * -7);
                            int days = today.daysSince(candidates[index]);
                            if (days == 0) {
                                candidates[index].addField(Calendar.DAY_OF_YEAR, -7);
                                days = today.daysSince(candidates[index]);
                            }

                            if (minDays == -1 || minDays > days) {
                                minIndex = index;
                                minDays = days;
                            }
                        }
                    }

                    previous = candidates[minIndex];
                } else {
                    // Interval schedules take the date nextOccurrence returns and step back one
                    // interval. If that lands on today, it steps back once more. With interval 3,
                    // a date 2 days ahead gives 1 day ago; a date 3 days ahead first lands on
                    // today, then gives 3 days ago.
                    int interval = Integer.parseInt(alarm.period);

                    previous = GreenManager.nextOccurrence(now, alarm.startDateType, new CalendarDate(alarm.startDate), new CalendarDate(alarm.endDate), interval, false);
                    int stepBack = -interval;
                    previous.addField(Calendar.DAY_OF_YEAR, stepBack);
                    if (previous.daysBetween(now) == 0) {
                        previous.addField(Calendar.DAY_OF_YEAR, stepBack);
                    }
                }

                int days = now.daysBetween(previous);
                if (lastWaterDays == -1 || lastWaterDays > days) {
                    lastWaterDays = days;
                }
            }

            String dayLabel = this.database.getDayLabel(this.context, alarm.order);
            String alarmLabel = this.database.getAlarmLabel(alarm);
            String timeText = new CalendarDate(alarm.startDate).formatWithLocale(AppPrefs.is24HourClock(this.context) ? this.context.getString(R.string.format_h_mm) : this.context.getString(R.string.format_a_h_mm), AppPrefs.getLanguageLocale(this.context));
            String alarmText = this.context.getString(R.string.format_alarm, alarmLabel, dayLabel);
            // Every kept alarm, watering or not, adds one line joined by "<br>". The alarm text is
            // colored by useAlarm, and its start time follows in small text in a fixed color.
            // SummaryDisplayTask parses this with Html.fromHtml.
            html = (html.length() > 0 ? TextJoiner.join(html, "<br>") : html) + "<font color=#" + (!alarm.useAlarm ? "c89bc1" : "c700a9")
                    + ">" + alarmText + "</font> <font color=#aaaaaa><small>" + timeText + "</small></font>";
        }

        result.summaryHtml = html;
        // waterText stays null when no watering-type alarm with order >= 0 exists, and
        // SummaryDisplayTask then hides its view.
        if (lastWaterDays > -1) {
            result.waterText = this.context.getString(R.string.format_last_water, Integer.valueOf(lastWaterDays));
        }

        return result;
    }

    /**
     * The cache budget is (maxMemory * 0.14285715 - reserved) / 1024, rounded, and SizedCache
     * counts 512 per entry. With a 268,435,456-byte heap and no reserve: 38,347,922 / 1024 gives
     * 37,449, which holds 73 entries. Each call replaces the static instance with a new loader,
     * thread and handler.
     */
    public static SummaryLoader create(Context context) {
        int cacheSize = Math.round((Runtime.getRuntime().maxMemory() * 0.14285715F - AppInit.getReservedMemory()) / 1024.0F);
        instance = new SummaryLoader(context, cacheSize);
        return instance;
    }

    protected void enqueue(GreenTable.GreenRow row, int priority, GreenViewHolder holder) {
        // Earlier tasks for this holder are dropped, so a reused row only loads its newest row.
        this.taskQueue.removeTasks(holder);
        LoadTask task = new LoadTask(this, priority, row, holder);
        synchronized (this.taskQueue.tasks) {
            this.taskQueue.tasks.push(task);
            // notifyAll, called under the same lock as the push, wakes a loader thread blocked in
            // wait on the stack.
            this.taskQueue.tasks.notifyAll();
        }

        // The thread is only started while it is NEW. A Java thread cannot be restarted, so once
        // it ends, this loader processes no further tasks.
        if (this.loaderThread.getState() == Thread.State.NEW) {
            this.loaderThread.start();
        }

    }
}
