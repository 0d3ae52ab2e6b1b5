/*
 * Central access point for the plant records, their diaries, care entries and repeating alarms,
 * together with the photo folders that hold their pictures. getOrCreate builds the shared instance
 * and calls initTables when any store is still null, and initTables must run before
 * reloadCareItems because the care list is read from careStore. Alarm timing flows from startAlarm
 * into the static next-occurrence calculators and then to scheduleAlarm, which hands a Bundle and
 * a delay in seconds to AlarmReceiver. Diary heights and widths are stored in centimetres and
 * converted to the user's unit on every read, and back to centimetres on every write. Photos are
 * looked up in the picture folder first, then in the origin and thumbnail subfolders of external
 * storage.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import app.green.prefs.AppPrefs;
import com.bellatia.green.R;
import com.bellatia.green.alarm.AlarmReceiver;
import com.bellatia.green.db.AlarmStore;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.CareStore;
import com.bellatia.green.db.CareTable;
import com.bellatia.green.db.DatabaseHelper;
import com.bellatia.green.db.DiaryStore;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenRepository;
import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.utils.AppInfoUtils;
import com.bellatia.libjee.utils.AppInit;
import com.bellatia.libjee.utils.CalendarDate;
import com.bellatia.libjee.utils.DiskCache;
import com.bellatia.libjee.utils.FileUtils;
import com.bellatia.libjee.utils.LengthUnit;
import com.bellatia.libjee.utils.PApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class GreenManager {
    /**
     * Shared instance returned by getInstance; getOrCreate replaces it when it is null or when a
     * fresh one is requested.
     */
    private static GreenManager instance;
    private GreenRepository greenRepository;
    private DiaryStore diaryStore;
    AlarmStore alarmStore;
    private CareStore careStore;
    /**
     * Aid choices built in the constructor: the fixed aids sorted by label, followed by the custom
     * entry, which is appended after sorting so it always stays last.
     */
    private ArrayList aidItems;
    /**
     * Care choices rebuilt by reloadCareItems from careStore, sorted by name, with a custom entry
     * appended last whose id equals the number of stored cares.
     */
    private ArrayList careItems;
    /**
     * Remembered list position; addGreen and updateGreen return it unchanged, and
     * setGreenListIndexOf recomputes it from the repository.
     */
    private int greenListIndex = 0;
    /**
     * Set by addDiary and updateDiary to the position the diary store reports plus one.
     */
    private int diaryListIndex = 0;
    private boolean ringing;

    /**
     * Holds the temporary folder and the .data location checked for a database file in the
     * constructor.
     */
    private DiskCache dataStorage;
    /**
     * Root of the picture folder where createPhotoPath places new photos and getPhotoDir points.
     */
    private DiskCache pictureStorage;
    /**
     * Holds the .origin and .thumb subfolders used for full-size and thumbnail copies of each
     * photo.
     */
    private DiskCache externalStorage;

    /**
     * Converts the next occurrence from nextOccurrence (always asked with firstTime true) into a
     * day count, returning -1 when the alarm has run past its end. When the day difference is zero
     * but the time-of-day difference is negative, one day is added, so a same-day occurrence is
     * counted as the next day.
     */
    public static int daysUntilNext(CalendarDate fromDate, int repeatType, CalendarDate startTime, CalendarDate endTime, int interval) {
        CalendarDate nextRepeatTime = nextOccurrence(fromDate, repeatType, startTime, endTime, interval, true);
        if (null == nextRepeatTime) {
            return -1;
        }
        int diff = nextRepeatTime.daysBetween(fromDate);
        int secondsDiff = nextRepeatTime.secondsOfDayBetween(fromDate);
        return diff == 0 && secondsDiff < 0 ? diff + 1 : diff;
    }

    /**
     * Pattern counterpart of daysUntilNext; it uses daysSince and adds one day whenever the
     * time-of-day difference is negative, not only when the day difference is zero, and returns -1
     * when no occurrence remains.
     */
    public static int daysUntilNextByPattern(CalendarDate fromDate, int repeatType, CalendarDate startTime, CalendarDate endTime, String pattern) {
        CalendarDate nextRepeatTime = nextOccurrenceByPattern(fromDate, repeatType, startTime, endTime, pattern);
        if (null != nextRepeatTime) {
            int diff = nextRepeatTime.daysSince(fromDate);
            int secondsDiff = nextRepeatTime.secondsOfDayBetween(fromDate);
            if (secondsDiff < 0)
                ++diff;
            return diff;
        }
        else {
            return -1;
        }
    }

    /**
     * Steps a clone of startTime forward by interval days until it passes fromDate, with seconds
     * dropped from both. Repeat type 0 has no end, type 1 returns null once the candidate passes
     * endTime on a first-time query, and type 2 keeps the candidate inside a window repeated every
     * year. Any other type returns the start unchanged apart from its seconds. In date mode an
     * occurrence on the same day still counts, while in timed mode an occurrence at the same
     * minute counts as passed. With interval 3 the candidates are start, start+3 days, start+6
     * days and so on. For type 2 this method changes the caller's endTime.
     */
    public static CalendarDate nextOccurrence(CalendarDate fromDate, int repeatType, CalendarDate startTime, CalendarDate endTime, int interval, boolean firstTime) {
        CalendarDate ret = startTime.clone();
        CalendarDate to = fromDate.clone();

        boolean date = false;

        // start and end without a time of day: compare whole dates
        if (ret.getHour() == 0 && ret.getMinute() == 0 && ret.getSecond() == 0
                && endTime.getHour() == 0 && endTime.getMinute() == 0 && endTime.getSecond() == 0)
            date = true;

        // Seconds are zeroed on both sides so occurrences compare at minute precision.
        to.setTime(fromDate.getHour(), fromDate.getMinute(), 0);
        ret.setTime(ret.getHour(), ret.getMinute(), 0);

        if (repeatType == 0 || repeatType == 1) {
            if (!date) {
                // Timed mode: equality keeps the loop running, so a start at exactly the current
                // minute advances by one interval.
                if (to.secondsSince(ret) >= 0) {
                    while (to.secondsSince(ret) >= 0) {
                        ret.addDays(interval);
                    }
                    if (repeatType == 1 && firstTime) {
                        if (ret.secondsSince(endTime) > 0) {
                            return null;
                        }
                    }
                } else {
                    return ret;
                }
            } else {
                // Date mode: a start on the same day as fromDate is still returned as the next
                // occurrence.
                if (to.secondsSince(ret) <= 0) {
                    return ret;
                } else {
                    while (to.secondsSince(ret) > 0) {
                        ret.addDays(interval);
                    }
                    if (repeatType == 1 && firstTime) {
                        if (ret.secondsSince(endTime) >= 0) {
                            return null;
                        }
                    }
                }
            }
        } else if (repeatType == 2) {
            // repeat type 2: repeats within a date range of every year
            ret.setYear(to.getYear());
            // The window end is moved into fromDate's year; the caller's endTime object itself is
            // changed here.
            endTime.setYear(to.getYear());

            // When start is not before end in the same year, the window spans the new year, so its
            // start moves back one year.
            if (ret.secondsSince(endTime) >= 0) {
                ret.addField(Calendar.YEAR, -1);
            }

            // Year of the window start, kept so a candidate that steps past the window can restart
            // at startTime in the following year.
            int year = ret.getYear();

            if (to.secondsSince(ret) > 0) {
                // fromDate is past this year's window, so the window moves one year forward before
                // stepping.
                if (to.secondsSince(endTime) >= 0) {
                    ret.addField(Calendar.YEAR, 1);
                    endTime.addField(Calendar.YEAR, 1);
                    while (!date ? to.secondsSince(ret) >= 0 : to.secondsSince(ret) > 0) {
                        ret.addDays(interval);
                    }
                } else {
                    while (!date ? to.secondsSince(ret) >= 0 : to.secondsSince(ret) > 0) {
                        ret.addDays(interval);
                    }
                    // Stepping ran past the window end, so the next occurrence is the window start
                    // in the following year.
                    if (ret.secondsSince(endTime) >= 0) {
                        ret = startTime.clone();
                        ret.setYear(year + 1);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Finds the next date that falls on one of the pattern's weekdays, at startTime's hour and
     * minute. Here ret is a clone of fromDate and to is a clone of startTime. A pattern "2;1:4"
     * means every 2 weeks on weekdays 1 and 4, and "1:4" means every week; a part that is not a
     * number makes Integer.parseInt throw. Repeat type 1 returns null once past endTime, type 2
     * moves on to the next year's window, and any other type has no end. For type 2 the caller's
     * endTime is changed.
     */
    public static CalendarDate nextOccurrenceByPattern(CalendarDate fromDate, int repeatType, CalendarDate startTime, CalendarDate endTime, String pattern) {

        CalendarDate ret = fromDate.clone();
        CalendarDate to = startTime.clone();

        boolean date = false;
        if (to.getHour() == 0 && to.getMinute() == 0 && to.getSecond() == 0
                && endTime.getHour() == 0 && endTime.getMinute() == 0 && endTime.getSecond() == 0)
            date = true;

        // pattern: "weeks;d1:d2:..." or "d1:d2:..."
        int weeks = 0;
        String[] weekdays = pattern.split(";");
        if (weekdays.length == 2) {
            weeks = Integer.parseInt(weekdays[0]);
            weekdays = weekdays[1].split(":");
        } else {
            weekdays = pattern.split(":");
            weeks = 1;
        }

        // Base date the weekday search starts from: the later of fromDate and startTime by day for
        // types 0 and 1, or a date inside the yearly window for type 2.
        CalendarDate nextDate = ret.clone();

        if (repeatType == 1 || repeatType == 0) {
            if (ret.daysSince(to) > 0) {
                nextDate = ret.clone();
            } else {
                nextDate = to.clone();
            }
        } else if (repeatType == 2) {
            // repeat type 2: repeats within a date range of every year
            to.setYear(ret.getYear());
            endTime.setYear(ret.getYear());

            // Window crossing the new year: its start moves back one year, as in nextOccurrence.
            if (to.secondsSince(endTime) >= 0) {
                to.addField(Calendar.YEAR, -1);
            }

            if (ret.daysSince(to) < 0) {
                nextDate = to.clone();
            } else if (ret.daysSince(to) >= 0 && ret.daysSince(endTime) < 0) {
                nextDate = ret.clone();
            } else {
                nextDate = to.clone();
                nextDate.addField(Calendar.YEAR, 1);
            }
        }

        // Occurrences always take startTime's hour and minute, whatever base date was chosen.
        nextDate.setHourMinute(to.getHour(), to.getMinute());

        // add weeks
        if (weeks > 1) {
            // Multi-week patterns keep their cycle counted from startTime: the base moves to
            // startTime plus a whole number of cycles.
            if (repeatType == 0 || repeatType == 1 || (repeatType == 2 && nextDate.isSameDay(ret))) {
                if (ret.daysSince(to) > 0) {
                    int weekDiff = ret.daysBetween(to) / 7;
                    nextDate = to.clone();

                    // weekDiff is rounded up to a multiple of weeks; with weeks 2, 1 becomes 2 and
                    // 4 stays 4, and the base becomes startTime plus 14 or 28 days.
                    int remainder = weekDiff % weeks;
                    if (remainder == 0) {
                        weekDiff += remainder;
                    } else {
                        weekDiff += weeks - remainder;
                    }
                    nextDate.addField(Calendar.DAY_OF_YEAR, 7 * weekDiff);
                }
            }
        }

        // Starting value is larger than any candidate the loop can produce, so the first weekday
        // found always replaces it.
        int diff = 7 * weeks + 7; // days until the nearest selected weekday
        for (int i = 0; i < weekdays.length; i++) {
            // Pattern numbers are compared directly with getWeekDay of the base date.
            int delta = Integer.parseInt(weekdays[i]) - nextDate.getWeekDay();
            if (delta == 0) {
                boolean passed;
                if (!date) {
                    // Timed mode treats the base minute itself as passed; date mode only a
                    // strictly earlier one.
                    passed = ret.secondsSince(nextDate) >= 0;
                } else {
                    passed = ret.secondsSince(nextDate) > 0;
                }
                // The base day itself gives 0 if not yet passed, otherwise the same weekday one
                // full cycle later; 0 cannot be beaten, so the loop stops.
                int days = passed ? weeks * 7 : 0;
                if (diff > days) {
                    diff = days;
                }
                if (diff == 0) {
                    break;
                }
            } else {
                // a weekday already past in this active week comes again weeks later
                int days = delta > 0 ? delta : delta + 7;
                CalendarDate day = nextDate.clone();
                day.addDays(days);
                if (!date ? ret.secondsSince(day) >= 0 : ret.secondsSince(day) > 0) {
                    days += weeks * 7;
                }
                if (diff > days) {
                    diff = days;
                }
            }
        }

        if (repeatType == 1) {
            CalendarDate cal = nextDate.clone();
            // Adding to DAY_OF_WEEK advances the calendar by that many days, the same as a
            // DAY_OF_YEAR add.
            cal.addField(Calendar.DAY_OF_WEEK, diff);
            // Fixed-range repeat: a candidate at or after endTime ends the alarm.
            if (cal.secondsSince(endTime) >= 0) {
                return null;
            }
            if (ret.daysBetween(cal) > 0) {
                cal.addField(Calendar.DAY_OF_YEAR, 7 * weeks);
            }
            return cal;
        } else if (repeatType == 2) {
            CalendarDate cal = nextDate.clone();
            cal.addField(Calendar.DAY_OF_WEEK, diff);
            // Past this year's window: recurse as a type 1 search over the window shifted one year
            // forward.
            if (cal.secondsSince(endTime) >= 0) {
                to.addField(Calendar.YEAR, 1);
                endTime.addField(Calendar.YEAR, 1);
                return nextOccurrenceByPattern(ret, 1, to, endTime, pattern);
            } else {
                if (ret.daysBetween(cal) > 0) {
                    cal.addField(Calendar.DAY_OF_YEAR, 7 * weeks);
                }
                return cal;
            }
        } else {
            // Repeat type 0 (and any other value) has no end date.
            nextDate.addField(Calendar.DAY_OF_YEAR, diff);
            if (ret.daysBetween(nextDate) > 0) {
                nextDate.addField(Calendar.DAY_OF_YEAR, 7 * weeks);
            }
            return nextDate;
        }
    }

    /**
     * Clears the time of day on from, start and end so nextOccurrence runs in date mode and the
     * result counts whole days. endTime is not cloned, so the caller's object loses its time.
     */
    public static int daysUntilNextFromMidnight(CalendarDate fromDate, int repeatType, CalendarDate startTime, CalendarDate endTime, int interval) {
        CalendarDate from = fromDate.clone();
        CalendarDate start = startTime.clone();
        from.setTime(0, 0, 0);
        start.setTime(0, 0, 0);
        endTime.setTime(0, 0, 0);
        return daysUntilNext(from, repeatType, start, endTime, interval);
    }

    /**
     * Same as daysUntilNextFromMidnight but for weekday patterns; endTime is changed in place as
     * well.
     */
    public static int daysUntilNextFromMidnightByPattern(CalendarDate fromDate, int repeatType, CalendarDate startTime, CalendarDate endTime, String pattern) {
        CalendarDate from = fromDate.clone();
        CalendarDate start = startTime.clone();
        start.setTime(0, 0, 0);
        from.setTime(0, 0, 0);
        endTime.setTime(0, 0, 0);
        return daysUntilNextByPattern(from, repeatType, start, endTime, pattern);
    }

    /**
     * The constructor does not create the stores, so the first call, and every call with forceNew,
     * runs initTables. A later call also reinitialises if any of the four stores is null.
     */
    public static GreenManager getOrCreate(Context context, boolean forceNew) {
        if (instance == null || forceNew) {
            instance = new GreenManager(context);
        }
        GreenManager manager = instance;
        if (!(manager.greenRepository != null && manager.diaryStore != null
                && manager.alarmStore != null && manager.careStore != null)) {
            instance.initTables(context);
        }
        return instance;
    }

    /**
     * Builds the notification extras and hands them with the delay to AlarmReceiver. A time with
     * negative secondsFromNow is dropped without scheduling, while a delay of zero is still
     * scheduled.
     */
    private void scheduleAlarm(Context context, CalendarDate to, final int greenId, final int alarmId, String name) {
        to.toRelativeString();

        Bundle b = new Bundle();
        b.putString("status_msg", context.getString(R.string.status_msg));
        b.putString("noti_title", context.getString(R.string.app_name));
        b.putString("noti_msg", name);
        b.putInt("extra_green_id", greenId);
        b.putInt("alarm_id", alarmId);

        int secondsDiff = to.secondsFromNow();
        if (secondsDiff < 0) {
            return; // alarm time is in the past, so ignore.
        }

        new AlarmReceiver(context, alarmId, b, secondsDiff);
    }

    /**
     * On mounted external storage the old folder is renamed to the current name before anything
     * else reads it. Then the aid list is built, the storage roots are created, and any database
     * file left at .data/green.db under the data storage is copied over the app database path and
     * deleted. This runs on every construction, before initTables points DatabaseHelper at the
     * same path.
     */
    public GreenManager(final Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
            String oldPath = sd + "/GreenManager";
            String path = sd + "/GardenManager";
            // rename the old storage folder to the current name
            if (FileUtils.isDirectory(oldPath) && oldPath != null && (FileUtils.isFile(oldPath) || FileUtils.isDirectory(oldPath))) {
                File oldFile = new File(oldPath);
                File file = new File(path);
                oldFile.renameTo(file);
            }
        }

        aidItems = new ArrayList<>();
        aidItems.add(new SelectItem(this, context, AlarmType.WATER, R.string.watering));
        aidItems.add(new SelectItem(this, context, AlarmType.SPRAY, R.string.water_spray));
        aidItems.add(new SelectItem(this, context, AlarmType.BOTTOMWATER, R.string.water_bottom));
        aidItems.add(new SelectItem(this, context, AlarmType.PLANT, R.string.aid_plant));
        aidItems.add(new SelectItem(this, context, AlarmType.SOWSEEDS, R.string.aid_sowseeds));
        aidItems.add(new SelectItem(this, context, AlarmType.FERTILIZE, R.string.aid_fertilize));
        aidItems.add(new SelectItem(this, context, AlarmType.FUNGICIDE, R.string.aid_fungicide));
        aidItems.add(new SelectItem(this, context, AlarmType.PRUNE, R.string.aid_prune));
        aidItems.add(new SelectItem(this, context, AlarmType.PESTICIDE, R.string.aid_pesticide));
        aidItems.add(new SelectItem(this, context, AlarmType.REPOT, R.string.aid_repot));
        aidItems.add(new SelectItem(this, context, AlarmType.WEED, R.string.aid_weed));
        aidItems.add(new SelectItem(this, context, AlarmType.THIN, R.string.aid_thin));
        // Sorting happens before the custom entry is added, so custom stays at the end regardless
        // of its label.
        Collections.sort(aidItems, new SelectItemNameComparator(this));
        aidItems.add(new SelectItem(this, context, AlarmType.CUSTOM, R.string.aid_custom));

        DiskCache externalDisk = new DiskCache(context, 3, "GardenManager");
        DiskCache dataDisk = new DiskCache(context, 5, "");
        new DiskCache(context, 5, Environment.DIRECTORY_PICTURES);
        FileUtils.isDirectory(externalDisk.getRootPath());
        FileUtils.isDirectory(dataDisk.getRootPath());
        // Each storage field pairs a storage kind number with a subfolder name; the picture
        // storage uses the platform's standard pictures directory name.
        dataStorage = new DiskCache(context, 5, "");
        pictureStorage = new DiskCache(context, 5, Environment.DIRECTORY_PICTURES);
        externalStorage = new DiskCache(context, 3, "GardenManager");

        AppInit.initialize();
        final String dbPath = PApplication.getInstance().getDatabasePath("green.db").getPath();
        final String externalDbPath = dataStorage.resolvePath(".data/green.db");
        FileUtils.isFile(dbPath);
        FileUtils.isFile(externalDbPath);

        // bring a database kept in external storage into the app's database path
        if (FileUtils.isFile(externalDbPath)) {
            FileUtils.copy(externalDbPath, dbPath);
            FileUtils.delete(externalDbPath);
        }
    }

    /**
     * Formats 4 March 2000 in the device's short date format to learn the field order, then picks
     * a display pattern. "2000/3/4" keeps the default order and gives "MM.dd"; "3/4/2000" sets
     * month 2, day 0 and gives "MMM dd"; "4.3.2000" sets month 2, day 1 and gives "dd MMM". Parts
     * are split on "/" and, failing that, on ".".
     */
    public static String getDateFormatPattern(Context context) {
        String datePattern;
        Calendar c = Calendar.getInstance();
        c.set(2000, Calendar.MARCH, 4);
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context.getApplicationContext());
        String dateFormatString = dateFormat.format(c.getTime()).trim();
        String[] dateSplit = dateFormatString.split("/");
        if (dateSplit.length <= 1) {
            dateSplit = dateFormatString.split("\\.");
        }

        // Default indexes, used when the first number matches none of the cases.
        int month = 0, day = 1, year = 2;

        try {
            int first = Integer.parseInt(dateSplit[0]);
            int second = Integer.parseInt(dateSplit[1]);
            Integer.parseInt(dateSplit[2]);

            if (first == 2000) {
                if (second != 3) {
                    month = 0;
                    day = 2;
                    year = 1;
                }
            } else if (first == 3) {
                if (second == 2000) {
                    month = 1;
                    day = 0;
                    year = 2;
                } else {
                    month = 2;
                    day = 0;
                    year = 1;
                }
            } else if (first == 4) {
                if (second == 2000) {
                    month = 1;
                    day = 2;
                } else {
                    month = 2;
                    day = 1;
                }
                year = 0;
            }
        } catch (final NumberFormatException e) {
            e.printStackTrace();
            String lang = AppInfoUtils.getLanguage();
            if (!lang.contains("ko") && !lang.contains("ja") && !lang.contains("zh")) {
                month = 2;
                day = 0;
                year = 1;
            }
        }

        int[] dateFormatArray = new int[3];
        dateFormatArray[0] = month;
        dateFormatArray[1] = day;
        dateFormatArray[2] = year;

        // Only the month and day indexes decide the pattern; the year index is never read.
        if (dateFormatArray[0] == 0) {
            datePattern = "MM.dd";
        } else {
            if (dateFormatArray[1] == 0) {
                datePattern = "MMM dd";
            } else {
                datePattern = "dd MMM";
            }
        }
        return datePattern;
    }

    /**
     * DatabaseHelper.dbPath is set before any store is created, and reloadCareItems comes last
     * because it reads from careStore.
     */
    public void initTables(Context context) {
        DatabaseHelper.dbPath = PApplication.getInstance().getDatabasePath("green.db").getPath();

        greenRepository = new GreenRepository(context);
        diaryStore = new DiaryStore();
        alarmStore = new AlarmStore();
        careStore = new CareStore(context);
        reloadCareItems(context);
    }

    public static GreenManager getInstance(Context context) {
        return getOrCreate(context, false);
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public boolean isRinging() {
        return ringing;
    }

    public CareStore getCareStore() {
        return careStore;
    }

    /**
     * Locks on the helper instance while opening and releasing the database, so the check does not
     * overlap another holder of that lock.
     */
    public boolean hasGreenDb(final Context context) {
        synchronized (DatabaseHelper.getInstance(context)) {
            boolean result = DatabaseHelper.getDatabase(context) != null;
            DatabaseHelper.releaseDatabase();
            return result;
        }
    }

    /**
     * Positions in the returned array match those accepted by getAidType.
     */
    public CharSequence[] getAidNames() {
        int count = aidItems.size();
        CharSequence[] names = new CharSequence[count];

        for (int i = 0; i < count; i++) {
            names[i] = ((SelectItem) aidItems.get(i)).label;
        }
        return names;
    }

    public AlarmType getAidType(final int pos) {
        return ((SelectItem) aidItems.get(pos)).type;
    }

    /**
     * Returns an empty string when no aid has the type.
     */
    public String getAidName(final AlarmType type) {
        int i = 0;
        for (int count = aidItems.size(); i < count; i++) {
            if (((SelectItem) aidItems.get(i)).type == type) {
                return ((SelectItem) aidItems.get(i)).label;
            }
        }
        return "";
    }

    /**
     * Falls back to 0 when the type is absent, which cannot be told apart from a match at the
     * first position.
     */
    public int indexOfAid(final AlarmType type) {
        int pos = 0;
        for (int count = aidItems.size(); pos < count; pos++) {
            if (type == ((SelectItem) aidItems.get(pos)).type) {
                return pos;
            }
        }
        return 0;
    }

    /**
     * Matches on the enum ordinal, as used by getAlarmLabel; an unknown ordinal gives an empty
     * string.
     */
    public String getAidNameByOrdinal(int ordinal) {
        int i = 0;
        for (int count = aidItems.size(); i < count; i++) {
            if (((SelectItem) aidItems.get(i)).type.ordinal() == ordinal) {
                return ((SelectItem) aidItems.get(i)).label;
            }
        }
        return "";
    }

    public CharSequence[] getCareNames() {
        int count = careItems.size();
        CharSequence[] names = new CharSequence[count];

        for (int i = 0; i < count; i++) {
            names[i] = ((CareItem) careItems.get(i)).label;
        }
        return names;
    }

    /**
     * Returns 0 when no care has the id, the same as a match at the first position.
     */
    public int indexOfCare(final int id) {
        int pos = 0;

        for (int count = careItems.size(); pos < count; pos++) {
            if (id == ((CareItem) careItems.get(pos)).id) {
                return pos;
            }
        }
        return 0;
    }

    public int getCareIdAt(final int pos) {
        return ((CareItem) careItems.get(pos)).id;
    }

    /**
     * An existing list is cleared in place so holders of the same list object see the new
     * contents. Rows are read from the store by position, sorted by name, and the custom entry is
     * appended after sorting. With 3 stored cares the custom entry gets id 3.
     */
    public void reloadCareItems(Context context) {
        ArrayList items = careItems;
        if (items != null) {
            items.clear();
        } else {
            careItems = new ArrayList<>();
        }
        int count = careStore.getCount();
        for (int i = 0; i < count; i++) {
            int id = ((CareTable.CareRow) careStore.getCares().get(i)).id;
            careItems.add(new CareItem(this, id, careStore.getCareName(context, id)));
        }
        Collections.sort(careItems, new CareItemNameComparator(this));
        careItems.add(new CareItem(this, count, context.getString(R.string.aid_custom)));
    }

    /**
     * careItems is not rebuilt here, so lists keep showing the removed care until reloadCareItems
     * runs.
     */
    public void removeCare(final int id) {
        careStore.deleteCare(PApplication.getInstance(), id);
    }

    /**
     * The option order gives the values setSortOrder expects: 0 by alarm, 1 by recent, 2 by name.
     */
    public CharSequence[] getSortOptions(final Context context) {
        String sortByAlarm = context.getString(R.string.setting_green_list_sort_alarm);
        String sortByRecent = context.getString(R.string.setting_green_list_sort_recent);
        String sortByName = context.getString(R.string.setting_green_list_sort_abc);

        final CharSequence[] options = new CharSequence[3];
        options[0] = sortByAlarm;
        options[1] = sortByRecent;
        options[2] = sortByName;
        return options;
    }

    public GreenTable.GreenRow getGreenRow(final int pos) {
        return greenRepository.getRow(pos);
    }

    /**
     * The stored row is in centimetres; its height and width are overwritten with values in the
     * user's unit. A missing row gives null.
     */
    public DiaryTable.DiaryRow getDiaryRow(final int pos) {
        DiaryTable.DiaryRow diaryRow = diaryStore.getDiaryAt(PApplication.getInstance(), pos);
        if (null == diaryRow) {
            return null;
        }

        final LengthUnit unit = AppPrefs.getHeightUnit(PApplication.getInstance());
        diaryRow.tall = FileUtils.convertLength(LengthUnit.CM, unit, diaryRow.tall);
        diaryRow.width = FileUtils.convertLength(LengthUnit.CM, unit, diaryRow.width);

        return diaryRow;
    }

    /**
     * Same unit conversion as getDiaryRow, looked up by id instead of position.
     */
    public DiaryTable.DiaryRow loadDiaryRow(final int id) {
        DiaryTable.DiaryRow row = diaryStore.getDiaryById(PApplication.getInstance(), id);
        final LengthUnit unit = AppPrefs.getHeightUnit(PApplication.getInstance());
        row.tall = FileUtils.convertLength(LengthUnit.CM, unit, row.tall);
        row.width = FileUtils.convertLength(LengthUnit.CM, unit, row.width);

        return row;
    }

    /**
     * Every returned row has its height and width converted from centimetres to the user's unit.
     */
    public ArrayList getDiaryRows(int greenId) {
        ArrayList diaries = diaryStore.getDiariesForGreen(PApplication.getInstance(), greenId);
        final LengthUnit unit = AppPrefs.getHeightUnit(PApplication.getInstance());
        for (DiaryTable.DiaryRow row : (ArrayList<DiaryTable.DiaryRow>) diaries) {
            row.tall = FileUtils.convertLength(LengthUnit.CM, unit, row.tall);
            row.width = FileUtils.convertLength(LengthUnit.CM, unit, row.width);
        }

        return diaries;
    }

    /**
     * Does nothing when all alarms are ignored; otherwise every active alarm is scheduled against
     * the same current time.
     */
    public void rescheduleAlarms(Context context) {
        if (AppPrefs.isIgnoreAllAlarm(context)) return;

        CalendarDate now = new CalendarDate();
        for (AlarmTable.AlarmRow row : (ArrayList<AlarmTable.AlarmRow>) alarmStore.getActiveAlarms(PApplication.getInstance())) {
            startAlarm(context, now, row, false);
        }
    }

    public int startAlarmDefault(Context context, CalendarDate curTime, AlarmTable.AlarmRow row) {
        return startAlarm(context, curTime, row, false);
    }

    /** Schedules the next occurrence of the alarm and returns the seconds left until it. */
    public int startAlarm(Context context, CalendarDate curTime, AlarmTable.AlarmRow row, boolean forced) {
        if (AppPrefs.isIgnoreAllAlarm(context)) return 0;

        int secondsLeft = 0;
        CalendarDate fromTime;
        // A forced start looks from one minute ahead, so an occurrence at the current minute is
        // skipped and the following one is used.
        if (forced) {
            fromTime = curTime.clone();
            fromTime.addField(Calendar.SECOND, 60);
        } else {
            fromTime = curTime;
        }
        GreenTable.GreenRow greenRow = getGreenRowById(row.greenId);
        if (greenRow == null) return 0;

        CalendarDate startDate = new CalendarDate(row.startDate);
        CalendarDate renewDate = new CalendarDate(row.endDate);
        int repeatType = row.startDateType;
        // Repeat type 3 is a one-shot alarm, scheduled only when its start lies after curTime.
        if (repeatType == 3) {
            int diff = startDate.secondsSince(curTime);

            if (diff > 0) {
                startDate.toSerialNumber();
                scheduleAlarm(context, startDate, greenRow.id, row.id, greenRow.name);
                secondsLeft = diff;
            }
        } else {
            int timeOption = row.periodType;
            // Period types other than 1 and 3 read row.period as a weekday pattern.
            if (timeOption != 1 && timeOption != 3) {
                int daysLeft = daysUntilNextByPattern(fromTime, repeatType, startDate, renewDate, row.period);
                // days are counted from fromTime, which a forced start may have moved past midnight
                CalendarDate next = fromTime.clone();
                next.addDays(daysLeft);
                next.setTime(startDate.getHour(), startDate.getMinute(), 0);
                scheduleAlarm(context, next, greenRow.id, row.id, greenRow.name);
                // Seconds left are measured from curTime, not from the shifted fromTime.
                secondsLeft = next.secondsSince(curTime);
            } else {
                int interval = Integer.parseInt(row.period);
                // Period type 3 counts months as 30 days each, so period "2" becomes a 60-day
                // interval.
                if (row.periodType == 3) {
                    interval *= 30;
                }
                int daysLeft = daysUntilNext(fromTime, row.startDateType, startDate, renewDate, interval);
                CalendarDate next = fromTime.clone();
                next.addDays(daysLeft);
                next.setTime(startDate.getHour(), startDate.getMinute(), 0);
                scheduleAlarm(context, next, greenRow.id, row.id, greenRow.name);
                secondsLeft = next.secondsSince(curTime);
            }
        }
        return secondsLeft;
    }

    /**
     * Only alarms the store reports as active are cancelled.
     */
    public void cancelAlarms(Context context) {
        for (AlarmTable.AlarmRow row : (ArrayList<AlarmTable.AlarmRow>) alarmStore.getActiveAlarms(PApplication.getInstance())) {
            AlarmReceiver.cancelAlarm(context, row.id);
        }
    }

    /**
     * 0 gives today and 1 gives tomorrow; any other value, including negatives, goes into the
     * "later" text, with the plural form only above 1.
     */
    public String getDayLabel(Context context, int delta) {
        if (delta == 0) {
            return context.getString(R.string.today);
        } else if (delta == 1) {
            return context.getString(R.string.tomorrow);
        } else {
            return context.getString(R.string.s_later,
                    context.getString((delta > 1) ? R.string.n_days : R.string.n_day, delta));
        }
    }

    /**
     * Option 1 reads the pattern as a day count, option 2 as a weekday pattern rendered as an HTML
     * row of all seven days, and any other option as months. Weekday numbers run 1 to 7 with 1 as
     * Sunday and must be ascending, because j only advances on a match: "1:4" highlights Sunday
     * and Wednesday, while "4:1" highlights only Wednesday.
     */
    public String getRepeatLabel(Context context, int timeOption, String pattern, String selectedColor, String blankColor) {
        String lang = AppInfoUtils.getLanguage();
        if (timeOption == 1) {
            int days = Integer.parseInt(pattern);
            return context.getString((days > 1) ? R.string.n_days : R.string.n_day, days);
        } else if (timeOption == 2) {
            int weeks = 0;
            String[] weekdays = pattern.split(";");
            if (weekdays.length == 2) {
                weeks = Integer.parseInt(weekdays[0]);
                weekdays = weekdays[1].split(":");
            } else {
                weekdays = pattern.split(":");
                weeks = 1;
            }

            int count = weekdays.length;
            int[] dayNumbers = new int[count];
            for (int i = 0; i < weekdays.length; i++) {
                dayNumbers[i] = Integer.parseInt(weekdays[i]);
            }

            String[] days = new String[7];
            days[0] = context.getString(R.string.sunday);
            days[1] = context.getString(R.string.monday);
            days[2] = context.getString(R.string.tuesday);
            days[3] = context.getString(R.string.wednesday);
            days[4] = context.getString(R.string.thursday);
            days[5] = context.getString(R.string.friday);
            days[6] = context.getString(R.string.saturday);
            int j = 0;
            String result = "";
            for (int i = 0; i < 7; i++) {
                if (j < count && dayNumbers[j] - 1 == i) {
                    result = result + "<font color=" + selectedColor + "><b>" + days[i] + "</b></font>";
                    j++;
                } else {
                    result = result + "<font color=" + blankColor + ">" + days[i] + "</font>";
                }
            }

            // The cycle length is shown only when the pattern repeats over more than one week.
            if (weeks > 1) {
                result = result + " " + context.getString(R.string.every_n_week, weeks);
            }
            return result;
        } else {
            // For Korean the raw pattern text is used without parsing.
            if (lang.contains("ko")) {
                return pattern + " " + context.getString(R.string.month);
            } else {
                int month = Integer.parseInt(pattern);
                return month > 1 ? String.format(context.getString(R.string.n_months), month) : (month + " " + context.getString(R.string.month));
            }
        }
    }

    /**
     * Custom alarms show their own name; all others show the aid label found by enum ordinal.
     */
    public String getAlarmLabel(AlarmTable.AlarmRow alarmRow) {
        AlarmType type = alarmRow.alarmType;
        if (type == AlarmType.CUSTOM) {
            return alarmRow.customAlarmName;
        } else {
            return getAidNameByOrdinal(type.ordinal());
        }
    }

    /**
     * Tries the picture folder, then the origin copy, then the thumbnail path; the thumbnail path
     * is used even if no file exists there. When FileProvider rejects the file, a plain file Uri
     * is returned instead.
     */
    public Uri getPhotoUri(Context context, String picturePath) {
        String filePath = getPhotoDir() + "/" + picturePath;

        if (!FileUtils.isFile(filePath)) {
            filePath = getOriginPath(picturePath);
            if (!FileUtils.isFile(filePath)) {
                filePath = getThumbPath(picturePath);
            }
        }

        File file = new File(filePath);
        Uri result = null;
        try {
            result = FileProvider.getUriForFile(context, "com.bellatia.green.fileprovider", file);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = Uri.fromFile(file);
        }
        return result;
    }

    public static final int RELATIVE_DAY_DAYS = 30;
    public static final int RELATIVE_DAY_YEARS = 365;

    /**
     * Turns a day difference into a label using 30-day months and 365-day years. Traced: -45 gives
     * last month, -400 last year, -800 two years ago, 70 two months later, and 10 ten days later.
     */
    public String getRelativeDayLabel(Context context, CalendarDate fromDate) {
        assert (fromDate != null);
        CalendarDate today = new CalendarDate();
        int delta = (int)fromDate.daysBetween(today);

        String label;
        if (delta == 0) {
            label = context.getString(R.string.today);
        } else if (delta == -1) {
            label = context.getString(R.string.yesterday);
        } else if (delta == 1) {
            label = context.getString(R.string.tomorrow);
        } else if (delta < 0) {
            if (delta * -1 >= RELATIVE_DAY_YEARS) {
                int y = delta * -1 / RELATIVE_DAY_YEARS;
                label = y > 1 ? String.format(context.getString(R.string.n_years_ago), y)
                        : context.getString(R.string.last_year);
            } else if (delta * -1 >= RELATIVE_DAY_DAYS) {
                int m = delta * -1 / RELATIVE_DAY_DAYS;
                label = m > 1 ? String.format(context.getString(R.string.n_months_ago), m)
                        : context.getString(R.string.last_month);
            } else {
                label = (delta * -1) > 1 ? String.format(context.getString(R.string.n_days_ago), delta * -1)
                        : context.getString(R.string.yesterday);
            }
        } else {
            if (delta >= RELATIVE_DAY_YEARS) {
                int y = delta / RELATIVE_DAY_YEARS;
                label = y > 1 ? String.format(context.getString(R.string.n_years_later), y)
                        : context.getString(R.string.next_year);
            } else if (delta >= RELATIVE_DAY_DAYS) {
                int m = delta / RELATIVE_DAY_DAYS;
                label = m > 1 ? String.format(context.getString(R.string.n_months_later), m)
                        : context.getString(R.string.next_month);
            } else {
                label = delta > 1 ? String.format(context.getString(R.string.n_days_later), delta)
                        : context.getString(R.string.tomorrow);
            }
        }
        return label;
    }

    public String getUnitName(final LengthUnit unit) {
        if (unit == LengthUnit.CM) {
            return "cm";
        } else if (unit == LengthUnit.METERS) {
            return "m";
        } else if (unit == LengthUnit.INCHES) {
            return "in";
        } else if (unit == LengthUnit.FEET) {
            return "ft";
        }
        return "";
    }

    /**
     * Names come from the enum constant names in lower case, not from getUnitName's short forms.
     */
    public CharSequence[] getUnitNames() {
        CharSequence[] names = new CharSequence[4];
        names[0] = LengthUnit.CM.name().toLowerCase();
        names[1] = LengthUnit.METERS.name().toLowerCase();
        names[2] = LengthUnit.INCHES.name().toLowerCase();
        names[3] = LengthUnit.FEET.name().toLowerCase();
        return names;
    }

    public void setDiaryListIndex(int diaryListIndex) {
        this.diaryListIndex = diaryListIndex;
    }

    public int getDiaryListIndex() {
        return diaryListIndex;
    }

    public void setGreenListIndex(int greenListIndex) {
        this.greenListIndex = greenListIndex;
    }

    public int getGreenListIndex() {
        return greenListIndex;
    }

    /**
     * Returns 0 before initTables has created the repository.
     */
    public int getGreenCount() {
        GreenRepository table = greenRepository;
        if (null == table) {
            return 0;
        }

        return table.count();
    }

    public int getDiaryTotalCount() {
        return diaryStore.countDiariesForGreen(PApplication.getInstance(), diaryStore.getCurrentGreenId());
    }

    public int getDiaryCount() {
        return diaryStore.getDiaryCount();
    }

    /**
     * Values match the order of getSortOptions; any value other than 0 or 1 sorts by name.
     */
    public void setSortOrder(int sortOption) {
        GreenRepository table = greenRepository;
        if (null == table) return;

        if (sortOption == 0) {
            new CalendarDate();
            table.setComparator(new PlantAlarmComparator(this));
        } else if (sortOption == 1) {
            table.setComparator(new GreenRowDateComparator(this));
        } else {
            table.setComparator(new GreenRowNameComparator(this));
        }
    }

    public void filterGreens(String dbPath) {
        GreenRepository table = greenRepository;
        if (table != null) {
            table.filterRows(dbPath);
        }
    }

    /**
     * Marks the plant as updated, assigns the next diary id, converts the caller's row from the
     * user's unit to centimetres in place, and stores it. The stored position plus one becomes the
     * new diaryListIndex.
     */
    public int addDiary(DiaryTable.DiaryRow diaryRow) {
        GreenTable.GreenRow greenRow = greenRepository.findRowById(diaryRow.greenId);
        greenRow.lastUpdateDate = new CalendarDate().toSerialNumber();
        greenRepository.updateRow(PApplication.getInstance(), greenRow);

        diaryRow.id = diaryStore.getLatestDiaryId(PApplication.getInstance()) + 1;

        final LengthUnit unit = AppPrefs.getHeightUnit(PApplication.getInstance());
        diaryRow.tall = FileUtils.convertLength(unit, LengthUnit.CM, diaryRow.tall);
        diaryRow.width = FileUtils.convertLength(unit, LengthUnit.CM, diaryRow.width);

        diaryListIndex = diaryStore.addDiary(PApplication.getInstance(), diaryRow) + 1;

        return diaryListIndex;
    }

    /**
     * Same steps as addDiary without assigning an id; the caller's row is left in centimetres
     * afterwards.
     */
    public int updateDiary(DiaryTable.DiaryRow diaryRow) {
        GreenTable.GreenRow greenRow = greenRepository.findRowById(diaryRow.greenId);
        greenRow.lastUpdateDate = new CalendarDate().toSerialNumber();
        greenRepository.updateRow(PApplication.getInstance(), greenRow);

        final LengthUnit unit = AppPrefs.getHeightUnit(PApplication.getInstance());
        diaryRow.tall = FileUtils.convertLength(unit, LengthUnit.CM, diaryRow.tall);
        diaryRow.width = FileUtils.convertLength(unit, LengthUnit.CM, diaryRow.width);

        diaryListIndex = diaryStore.updateDiary(PApplication.getInstance(), diaryRow) + 1;

        return diaryListIndex;
    }

    /**
     * The new id is one above the last stored id, and creation and update dates share one
     * timestamp. The returned index is the unchanged current value; setGreenListIndexOf locates
     * the new row.
     */
    public int addGreen(GreenTable.GreenRow greenRow) {
        greenRow.id = greenRepository.getLastId(PApplication.getInstance()) + 1;
        greenRow.lastUpdateDate = greenRow.createDate = new CalendarDate().toSerialNumber();

        greenRepository.insertRow(PApplication.getInstance(), greenRow);

        return greenListIndex;
    }

    /**
     * Stamps the update time, stores the row and returns the current list index unchanged.
     */
    public int updateGreen(GreenTable.GreenRow greenRow) {
        greenRow.lastUpdateDate = new CalendarDate().toSerialNumber();
        greenRepository.updateRow(PApplication.getInstance(), greenRow);

        return greenListIndex;
    }

    public void setGreenListIndexOf(GreenTable.GreenRow greenRow) {
        greenListIndex = greenRepository.indexOfRow(greenRow);
    }

    /**
     * The disabled state is stored before the scheduled alarm is cancelled.
     */
    public void disableAlarm(AlarmTable.AlarmRow row) {
        row.useAlarm = false;
        alarmStore.updateAlarm(PApplication.getInstance(), row);

        AlarmReceiver.cancelAlarm(PApplication.getInstance(), row.id);
    }

    /**
     * Stores the enabled state, schedules the next occurrence and shows how long until it rings.
     */
    public void enableAlarm(Context context, AlarmTable.AlarmRow row) {
        CalendarDate from = new CalendarDate();
        row.useAlarm = true;
        alarmStore.updateAlarm(PApplication.getInstance(), row);

        int secondsDiff = startAlarm(context, from, row, false);
        showDuration(context, secondsDiff);
    }

    public boolean updateAlarm(AlarmTable.AlarmRow row) {
        return alarmStore.updateAlarm(PApplication.getInstance(), row);
    }

    /**
     * Splits seconds into days, hours and minutes. Traced: 93784 seconds gives 26 total hours, so
     * 1 day, 2 hours and 3 minutes. Anything under a minute shows as 1 minute, and zero or
     * negative values show nothing.
     */
    public void showDuration(Context context, int secondsDiff) {
        if (secondsDiff > 0) {
            int totalHours = secondsDiff / 3600;
            int days = totalHours / 24;
            int hours = totalHours - days * 24;
            int minutes = secondsDiff / 60 - totalHours * 60;

            String durationString = "";
            if (days > 0 || hours > 0 || minutes > 0) {
                if (days > 0) {
                    durationString = durationString
                            + context.getString(days == 1 ? R.string.n_day : R.string.n_days, days);
                }

                if (hours > 0) {
                    if (durationString.length() > 0)
                        durationString = durationString + ", ";

                    durationString = durationString
                            + context.getString(hours == 1 ? R.string.n_hour : R.string.n_hours, hours);
                }

                if (minutes > 0) {
                    if (durationString.length() > 0) {
                        durationString = durationString + ", ";
                    }

                    durationString = durationString
                            + context.getString(minutes == 1 ? R.string.n_minute : R.string.n_minutes, minutes);
                }
            } else {
                durationString = durationString + context.getString(R.string.n_minute, 1);
            }
            Toast.makeText(context, context.getString(R.string.msg_alarm_format, durationString), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The id is one above the latest stored alarm id; the store's result for the insert is
     * returned.
     */
    public int insertAlarm(AlarmTable.AlarmRow row) {
        row.id = alarmStore.getLatestAlarmId(PApplication.getInstance()) + 1;
        row.createDate = new CalendarDate().toSerialNumber();
        return alarmStore.addAlarm(PApplication.getInstance(), row);
    }

    public ArrayList getAlarmsForGreen(int greenId) {
        return alarmStore.getAlarmsForGreen(PApplication.getInstance(), greenId);
    }

    public GreenTable.GreenRow getGreenRowById(final int greenId) {
        return greenRepository.findRowById(greenId);
    }

    /**
     * Every alarm of the plant is cancelled first, then enabled ones are restarted with forced
     * set, so each schedule looks from one minute after now.
     */
    public void rescheduleCareAlarms(final int greenId) {
        CalendarDate now = new CalendarDate();
        for (AlarmTable.AlarmRow alarmRow : (ArrayList<AlarmTable.AlarmRow>) alarmStore.getAlarmsForGreen(PApplication.getInstance(), greenId)) {
            AlarmReceiver.cancelAlarm(PApplication.getInstance(), alarmRow.id);
            if (alarmRow.useAlarm) {
                startAlarm(PApplication.getInstance(), now, alarmRow, true);
            }
        }
    }

    public void removeAlarm(final int id) {
        alarmStore.deleteAlarm(PApplication.getInstance(), id);
    }

    /**
     * The photo name is read from the stored row, so the images are deleted before the row is
     * removed.
     */
    public void deleteDiary(final int id) {
        deleteImage(loadDiaryRow(id).photo);
        diaryStore.deleteDiary(PApplication.getInstance(), id);
    }

    public void setCurrentGreen(final int greenId) {
        diaryStore.setCurrentGreen(PApplication.getInstance(), greenId);
    }

    /**
     * Runs only while no height unit is stored, so the crop and clock defaults below are also
     * applied only at that point. ko, ja and zh get centimetres, every other language gets inches.
     */
    public void initDefaultUnits() {
        if (AppPrefs.getHeightUnit(PApplication.getInstance()) == null) {
            String language = AppInfoUtils.getLanguage();
            if (language.contains("ko") || language.contains("ja") || language.contains("zh")) {
                AppPrefs.setHeightUnit(PApplication.getInstance(), LengthUnit.CM);
            } else {
                AppPrefs.setHeightUnit(PApplication.getInstance(), LengthUnit.INCHES);
            }

            if (Build.MODEL.toLowerCase().contains("droid")) {
                PApplication application = PApplication.getInstance();
                if (application != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
                    editor.putBoolean("use_crop_photo", false);
                    editor.apply();
                }
            }

            // ko, ja, zh and en get a 12-hour clock; every other language gets a 24-hour clock.
            if (language.contains("ko") || language.contains("ja") || language.contains("zh") || language.contains("en")) {
                AppPrefs.set24HourClock(PApplication.getInstance(), false);
            } else {
                AppPrefs.set24HourClock(PApplication.getInstance(), true);
            }
        }
    }

    /**
     * Deletes the plant's photo, then sets the current green in the diary store before the loop
     * that reads getDiaryCount and getDiaryRow to delete each diary photo. Scheduled alarms are
     * cancelled while their rows still exist, then alarms, diaries and finally the plant row are
     * removed.
     */
    public void deleteGreen(int id) {
        final GreenTable.GreenRow greenRow = greenRepository.findRowById(id);
        if (greenRow != null) {
            deleteImage(greenRow.photo);
        }

        diaryStore.setCurrentGreen(PApplication.getInstance(), id);
        for (int i = 0; i < getDiaryCount(); i++) {
            final DiaryTable.DiaryRow row = getDiaryRow(i);
            if (row != null) {
                deleteImage(row.photo);
            }
        }

        for (AlarmTable.AlarmRow alarmRow : (ArrayList<AlarmTable.AlarmRow>) getAlarmsForGreen(id)) {
            AlarmReceiver.cancelAlarm(PApplication.getInstance(), alarmRow.id);
        }
        alarmStore.deleteAlarmsForGreen(PApplication.getInstance(), id);
        // delete diary
        diaryStore.deleteDiariesForGreen(PApplication.getInstance(), id);
        // delete row
        greenRepository.deleteRow(PApplication.getInstance(), id);
    }

    /**
     * Removes every stored copy of the picture: the origin copy, the picture-folder copy and the
     * thumbnail.
     */
    public void deleteImage(final String picture) {
        String path = getOriginPath(picture);
        FileUtils.delete(path);

        path = getPhotoDir() + "/" + picture;
        FileUtils.delete(path);

        path = getThumbPath(picture);
        FileUtils.delete(path);
    }

    /**
     * File names carry the current time to the second, so two calls within the same second return
     * the same path.
     */
    public String createPhotoPath() {
        CalendarDate date = new CalendarDate();
        String fileName = "GREEN_" + date.formatWithLocale("yyyyMMdd_HHmmss", null) + ".jpg";
        return pictureStorage.resolvePath(fileName);
    }

    /**
     * Same fallback order as getPhotoUri: picture folder, then origin copy, then thumbnail path,
     * whether or not it exists.
     */
    public String resolvePhotoPath(String picture) {
        String photoPath = getPhotoDir() + "/" + picture;

        if (!FileUtils.isFile(photoPath)) {
            photoPath = getOriginPath(picture);
            if (!FileUtils.isFile(photoPath)) {
                photoPath = getThumbPath(picture);
            }
        }
        return photoPath;
    }

    /**
     * Full-size copies live under .origin in external storage, next to .thumb for thumbnails.
     */
    public String getOriginPath(String picture) {
        return externalStorage.resolvePath(".origin") + "/" + picture;
    }

    public String getThumbPath(String picture) {
        return externalStorage.resolvePath(".thumb") + "/" + picture;
    }

    public String getTempPath() {
        return dataStorage.resolvePath(".tmp");
    }

    public String getPhotoDir() {
        return pictureStorage.getRootPath();
    }
}
