/*
 * Wraps a Calendar and keeps copies of its year, one-based month, day, weekday and time in fields
 * that each mutator refreshes through updateFields. A date can also be built from a yyyyMMdd or
 * yyyyMMddHHmmss number and written back as a yyyyMMddHHmmss number. Zero stands for an empty
 * date, which formats as an empty string. Differences, relative text and comparisons read the
 * wrapped calendar's milliseconds in the default time zone.
 */
package com.bellatia.libjee.utils;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarDate implements Comparable<CalendarDate> {
	/**
	 * Cached copies of calendar fields, with month 1 to 12 rather than Calendar's 0 to 11; they go
	 * stale after a change to calendar until updateFields runs.
	 */
	private int year;
	private int month;
	private int day, hour, minute, second;
	/**
	 * Holds Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday.
	 */
	private int weekDay;
	// calendar
	private Calendar calendar;
	/**
	 * Set only by the number constructor when given zero. The calendar then still holds the
	 * current time, but updateFields never runs, so the cached getters return 0.
	 */
	private boolean isEmpty = false;

	public CalendarDate()
	{
		calendar = Calendar.getInstance();
		updateFields();
	}

	/**
	 * Keeps the given calendar itself rather than a copy, so changes through either reference are
	 * shared; clone passes a copy.
	 */
	public CalendarDate(Calendar c)
	{
		calendar = c;
		updateFields();
	}

	public CalendarDate(long _datenum)
	{
		isEmpty = false;
		calendar = Calendar.getInstance();
		if (_datenum == 0) {
			isEmpty = true;
			return;
		}
		// date-only numbers (yyyyMMdd) get a zero time appended
		String dateStr;
		// Dividing by 100000000 leaves zero for any value of eight digits or fewer, which is read
		// as a date with six zeros of time; longer values are padded to fourteen digits.
		if (_datenum / 100000000 == 0) {
			dateStr = String.format("%08d000000", _datenum);
		}
		else
			dateStr = String.format("%014d", _datenum);

		// Each field is cut at a fixed offset, and the month is lowered by one for Calendar's
		// zero-based months; milliseconds keep their value from the current time.
		calendar.set(Calendar.YEAR, FileUtils.parseIntOrZero(FileUtils.substringOfLength(dateStr, 0, 4)));
		calendar.set(Calendar.MONTH, FileUtils.parseIntOrZero(FileUtils.substringOfLength(dateStr, 4, 2)) - 1);
		calendar.set(Calendar.DAY_OF_MONTH, FileUtils.parseIntOrZero(FileUtils.substringOfLength(dateStr, 6, 2)));
		calendar.set(Calendar.HOUR_OF_DAY, FileUtils.parseIntOrZero(FileUtils.substringOfLength(dateStr, 8, 2)));
		calendar.set(Calendar.MINUTE, FileUtils.parseIntOrZero(FileUtils.substringOfLength(dateStr, 10, 2)));
		calendar.set(Calendar.SECOND, FileUtils.parseIntOrZero(FileUtils.substringOfLength(dateStr, 12, 2)));
		updateFields();
	}

	@Override
	public CalendarDate clone() {
		return new CalendarDate((Calendar)calendar.clone());
	}

	/**
	 * Reading the fields also makes the calendar resolve pending set or add calls, so the cached
	 * values match it afterwards.
	 */
	private void updateFields()
	{
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.get(Calendar.DAY_OF_YEAR);
		weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
	}

	/**
	 * Formats as yyyyMMddHHmmss and parses the digits, the inverse of the number constructor;
	 * milliseconds are dropped.
	 */
	public long toSerialNumber()
	{
		if (isEmpty) {
			return 0;
		}
		return Long.parseLong(formatWithLocale("yyyyMMddHHmmss", null));
	}

	public String toString()
	{
		if (isEmpty)
			return "";
		
		return formatWithLocale("yyyy-MM-dd HH:mm:ss", null);
	}

	/**
	 * The same text as toString.
	 */
	public String format() {
		return formatWithLocale("yyyy-MM-dd HH:mm:ss", null);
	}

	public String format(String format) {
		return formatWithLocale(format, null);
	}

	/**
	 * Calls updateFields first, so the cached fields catch up with changes made through
	 * getCalendar. A null locale uses SimpleDateFormat's default locale.
	 */
	public String formatWithLocale(String format, Locale locale) {
		if (isEmpty)
			return "";
		updateFields();
		SimpleDateFormat sdf = (locale == null ? new SimpleDateFormat(format) : new SimpleDateFormat(format, locale));
		return sdf.format(calendar.getTime());
	}

	/**
	 * Positive when this date is in the future; the millisecond gap is truncated toward zero, so
	 * 1999 ms gives 1 and -1999 ms gives -1.
	 */
	public int secondsFromNow() {
		Calendar calNow = Calendar.getInstance();
		long milliseconds1 = calendar.getTimeInMillis();
		long milliseconds2 = calNow.getTimeInMillis();
		long diff = milliseconds1 - milliseconds2;
		return (int)(diff / 1000);
	}

	/**
	 * Divides the raw millisecond gap by 86400000 and truncates, so 36 hours count as 1 day;
	 * unlike daysBetween, it does not align the times to midnight first.
	 */
	public int daysSince(CalendarDate d) {
		long milliseconds1 = calendar.getTimeInMillis();
		long milliseconds2 = d.calendar.getTimeInMillis();
		long diff = milliseconds1 - milliseconds2;
		return (int) (diff / (24 * 60 * 60 * 1000));
	}

	public int secondsSince(CalendarDate d) {
		long milliseconds1 = calendar.getTimeInMillis();
		long milliseconds2 = d.calendar.getTimeInMillis();
		long diff = milliseconds1 - milliseconds2;
		return (int)(diff / 1000);
	}

	public void addDays(int days)
	{
		calendar.add(Calendar.DATE, days);
		updateFields();
	}

	/**
	 * field is a Calendar constant such as Calendar.MONTH; add carries into larger fields and
	 * clamps the day, so adding one month to a 31st lands on the last day of a shorter month.
	 */
	public void addField(int field, int value)
	{
		calendar.add(field, value);
		updateFields();
	}

	/**
	 * Returns the live calendar, not a copy; changes made through it reach the cached fields only
	 * at the next updateFields, such as a setter or formatWithLocale.
	 */
	public Calendar getCalendar()
	{
		return calendar;
	}

	/**
	 * Copies both calendars, moves each to midnight of its own day, then divides the gap by one
	 * day and rounds, so 23:00 on one day to 01:00 on the next counts as 1. The result is positive
	 * when this date is later. A null d throws NullPointerException inside the try, which is
	 * caught, so the method returns 500.
	 */
	public int daysBetween(CalendarDate d)
	{
		Calendar otherDay = null;
		try {
			otherDay = (Calendar)d.calendar.clone();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (otherDay != null) {
			otherDay.set(otherDay.get(Calendar.YEAR), otherDay.get(Calendar.MONTH), otherDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			otherDay.set(Calendar.HOUR_OF_DAY, 0);
			otherDay.set(Calendar.MINUTE, 0);
			otherDay.set(Calendar.SECOND, 0);
			otherDay.set(Calendar.MILLISECOND, 0);
		}
		Calendar thisDay = null;
		try {
			thisDay = (Calendar)calendar.clone();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (thisDay != null) {
			thisDay.set(thisDay.get(Calendar.YEAR), thisDay.get(Calendar.MONTH), thisDay.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			thisDay.set(Calendar.HOUR_OF_DAY, 0);
			thisDay.set(Calendar.MINUTE, 0);
			thisDay.set(Calendar.SECOND, 0);
			thisDay.set(Calendar.MILLISECOND, 0);
		}
		if ((otherDay == null) || (thisDay == null))
			return 500; // abnormal.
		long gap = 0;
		long gap1Sec = 1000L;
		// Rounding absorbs a 23- or 25-hour day across a daylight-saving change: 25 h / 24 = 1.04
		// rounds to 1.
		gap = Math.round((thisDay.getTimeInMillis() - otherDay.getTimeInMillis()) / (double) gap1Sec / 60 / 60 / 24);
		return (int)gap;
	}

	/**
	 * Moves both copies to the same date but keeps their times, so only the time-of-day gap is
	 * left: 10:00 against 08:30 gives 5400. The month argument 1 means February.
	 */
	public int secondsOfDayBetween(CalendarDate d)
	{
		Calendar my = (Calendar)calendar.clone();
		Calendar your = (Calendar)d.calendar.clone();
		my.set(1900, 1, 1);
		your.set(1900, 1, 1);
		int gap = 0;
		gap = (int)((my.getTimeInMillis() - your.getTimeInMillis()) / 1000);
		return gap;
	}

	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		calendar.set(Calendar.YEAR, year);
		updateFields();
	}
	public int getMonth() {
		return month;
	}
	public int getDay() {
		return day;
	}
	public int getHour() {
		return hour;
	}
	public void setHourMinute(int hour, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		updateFields();
	}
	public void setTime(int hour, int minute, int second) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		updateFields();
	}
	public int getMinute() {
		return minute;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		calendar.set(Calendar.SECOND, second);
		updateFields();
	}
	public int getWeekDay() {
		return weekDay;
	}

	/**
	 * Returns the first band that fits: under a minute, whole minutes, hours under 24, then 1 or 2
	 * to 7 calendar days by daysBetween, and otherwise day and month, plus the year when it
	 * differs from now. A gap of exactly zero counts as past, giving "Just now". For example, 90
	 * minutes ago gives "1 hr(s) ago", while 30 hours ago gives "Yesterday" or "2 days ago"
	 * depending on how many midnights were crossed.
	 */
	public String toRelativeString()
	{
		CalendarDate reference = new CalendarDate();
		
		int futurePast = secondsSince(reference);
		boolean isPast = (futurePast <= 0);
		
		int seconds = 0, minutes = 0, hours = 0;
		if (isPast) {
			seconds = Math.abs(futurePast);
			if (seconds < 60) {
				return "Just now";
			}
			minutes = seconds / 60;
			if (minutes < 60) {
				return minutes + " min ago";
			}
			hours = minutes / 60;
			if (hours < 24) {
				return hours + " hr(s) ago";
			}
		} else {
			if (futurePast < 60) {
				return "Within a minute";
			}
			minutes = futurePast / 60;
			if (minutes < 60) {
				return minutes + " min later";
			}
			hours = minutes / 60;
			if (hours < 24) {
				return hours + " hr(s) later";
			}
		}

		int days =  Math.abs(daysBetween(reference));
		if (isPast) {
			if (days == 1)
				return "Yesterday";
			else if (days >= 2 && days <= 7) {
				return days + " days ago";
			}
		} else {
			if (days == 1)
				return "Tomorrow";
			else if (days >= 2 && days <= 7) {
				return days + " days later";
			}
		}

		if (year == reference.year) {
			return formatWithLocale("dd MMM", null);
		} else {
			return formatWithLocale("dd MMM, yyyy", null);
		}
	}

	/**
	 * Compares the cached fields down to the minute, ignoring seconds, so both objects' fields
	 * must be up to date.
	 */
	public boolean isSameMinute(CalendarDate date) {
		if (this.year != date.year ||
			this.month != date.month ||
			this.day != date.day ||
			this.hour != date.hour ||
			this.minute != date.minute) {
			return false;
		}
		return true;
	}

	public boolean isSameDay(CalendarDate date) {
		return this.year == date.year && this.month == date.month && this.day == date.day;
	}

	/**
	 * Compares to the second, so milliseconds left over from construction do not count.
	 */
	@Override
	public int compareTo(CalendarDate date) {
		long mine = calendar.getTimeInMillis() / 1000;
		long yours = date.calendar.getTimeInMillis() / 1000;
		return mine < yours ? -1 : (mine == yours ? 0 : 1);
	}

	/**
	 * format is a DateFormat style constant such as DateFormat.SHORT, and only the date is
	 * printed; an empty CalendarDate prints its calendar's current date rather than an empty
	 * string.
	 */
	public static String formatDateWithLocale(CalendarDate date, int format, Locale locale) {
		return DateFormat.getDateInstance(format, locale).format(date.calendar.getTime());
	}

	public static String formatDate(CalendarDate date, int format) {
		return DateFormat.getDateInstance(format).format(date.calendar.getTime());
	}
	
	// Current time in seconds with the default time zone's offset removed
	public static int currentTimestamp() {
		// The offset is taken for the current instant, so it includes daylight saving: at two
		// hours ahead of UTC the result is 7200 less than the epoch seconds.
		int timestamp = (int)(Calendar.getInstance(TimeZone.getDefault()).getTimeInMillis() / 1000);
        return timestamp - TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;
	}

}
