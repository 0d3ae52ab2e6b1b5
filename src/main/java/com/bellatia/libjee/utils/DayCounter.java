package com.bellatia.libjee.utils;

/**
 * A CalendarDate compared by whole days.
 */
public class DayCounter extends CalendarDate {

	public DayCounter() {
		super();
	}

	/**
	 * Builds from a yyyyMMddHHmmss (or yyyyMMdd) number, as CalendarDate does.
	 */
	public DayCounter(long datenum) {
		super(datenum);
	}

	/**
	 * Days from d to this date, counted in midnights; positive when this date is later.
	 */
	public int compareDay(DayCounter d) {
		return daysBetween(d);
	}

	/**
	 * The same count as compareDay.
	 */
	public int offset(DayCounter d) {
		return compareDay(d);
	}
}
