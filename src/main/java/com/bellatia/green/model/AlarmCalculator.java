package com.bellatia.green.model;

import android.content.Context;

import app.data.GreenManager;

import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.libjee.utils.DayCounter;
import com.bellatia.libjee.utils.LengthUnit;

import java.util.List;

/**
 * Works out an alarm's sort order: the days from today to its next occurrence, or -1 when it has
 * none. Times of day are ignored.
 */
public class AlarmCalculator {

    /**
     * Repeats every days days from start (startDateType as in GreenManager.nextOccurrence). An
     * interval under one day has no next occurrence.
     */
    public static int calcOrderByInterval(DayCounter today, int startDateType, DayCounter start, DayCounter end, int days) {
        if (days <= 0)
            return -1;
        int order = GreenManager.daysUntilNextFromMidnight(today, startDateType, start, end, days);
        return order < 0 ? -1 : order;
    }

    /**
     * Repeats on the weekdays of pattern ("weeks;d1:d2:..." or "d1:d2:...").
     */
    public static int calcOrderByDays(DayCounter today, int startDateType, DayCounter start, DayCounter end, String pattern) {
        int order = GreenManager.daysUntilNextFromMidnightByPattern(today, startDateType, start, end, pattern);
        return order < 0 ? -1 : order;
    }

    private static AlarmCalculator instance;

    private final Context context;

    private AlarmCalculator(Context context) {
        this.context = context;
    }

    /**
     * The older screens' view of the plant data: each call goes to GreenManager.
     */
    public static synchronized AlarmCalculator getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmCalculator(context.getApplicationContext());
        }
        return instance;
    }

    private GreenManager manager() {
        return GreenManager.getInstance(context);
    }

    /** The app's scratch folder, ending in a slash. */
    public String getFilesPath() {
        return manager().getTempPath() + "/";
    }

    /** The plant with this id, or null. */
    public GreenTable.GreenRow getGreenRow(int greenId) {
        return manager().getGreenRowById(greenId);
    }

    /** The plant's diary entries, newest first, lengths in the user's unit. */
    public List<DiaryTable.DiaryRow> getDiaryRows(int greenId) {
        return manager().getDiaryRows(greenId);
    }

    public String getLengthUnitName(LengthUnit unit) {
        return manager().getUnitName(unit);
    }

    public CharSequence[] getSortItems() {
        return manager().getSortOptions(context);
    }
}
