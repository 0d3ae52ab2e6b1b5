package com.bellatia.green.model;

import app.data.GreenManager;

import com.bellatia.libjee.utils.DayCounter;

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
        int order = GreenManager.countOccurrencesFromZero(today, startDateType, start, end, days);
        return order < 0 ? -1 : order;
    }

    /**
     * Repeats on the weekdays of pattern ("weeks;d1:d2:..." or "d1:d2:...").
     */
    public static int calcOrderByDays(DayCounter today, int startDateType, DayCounter start, DayCounter end, String pattern) {
        int order = GreenManager.countOccurrencesFromZeroByPattern(today, startDateType, start, end, pattern);
        return order < 0 ? -1 : order;
    }
}
