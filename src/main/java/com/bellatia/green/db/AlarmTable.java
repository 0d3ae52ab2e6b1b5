/*
 * Reads and writes rows of the Alarm SQLite table and carries each row as AlarmRow, which can be
 * passed in a Parcel and sorts by a computed order and then by start day. Each table method opens
 * the database with DatabaseHelper.getDatabase, runs one query, insert, update or delete, and then
 * calls releaseDatabase. All of these methods are synchronized on the table instance. Insert and
 * update share one column mapping. Both readers map cursor columns by position into the
 * eleven-argument AlarmRow constructor, which also computes the row's order from its period
 * settings.
 */
package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellatia.green.log.AppLog;
import com.bellatia.green.model.AlarmCalculator;
import com.bellatia.libjee.utils.DayCounter;

import java.util.ArrayList;

public final class AlarmTable {

    public final synchronized int getLatestId(Context context) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Sorting by id descending with limit "0, 1" returns only the highest id. With no rows the
        // cursor is empty and 0 is returned.
        Cursor c = db.query("Alarm",
                new String[] {"id"},
                null, null, null, null,
                "id desc",
                "0, 1");
        int id = 0;
        if (c.moveToFirst()) {
            id = c.getInt(0);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return id;
    }

    /**
     * Shared by insert and update. The row's own id is always put, so an insert stores that id
     * rather than leaving the choice to the database.
     */
    private static ContentValues toContentValues(final AlarmRow row) {
        ContentValues values = new ContentValues();
        values.put("id", row.id);
        values.put("green_id", row.greenId);
        values.put("create_date", row.createDate);
        // Booleans are stored as 1 or 0. getAllUsingAlarms filters on use_alarm=1, and the readers
        // treat only 1 as true.
        values.put("use_alarm", (row.useAlarm) ? (1) : (0));
        values.put("start_date_type", row.startDateType);
        values.put("start_date", row.startDate);
        values.put("end_date", row.endDate);
        values.put("period_type", row.periodType);
        values.put("period", row.period);
        // The enum is stored as its toString text, which the readers turn back with
        // AlarmType.valueOf; a null alarmType throws here.
        values.put("alarm_type", row.alarmType.toString());
        values.put("custom_alarm_name", row.customAlarmName);
        return values;
    }

    public final synchronized int insert(Context context, final AlarmRow row) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        // SQLiteDatabase.insert returns the new row id as a long, or -1 on error; the cast to int
        // keeps -1 as the failure value.
        int newId = (int) db.insert("Alarm", null, values);
        DatabaseHelper.releaseDatabase();
        return newId;
    }

    public final synchronized boolean update(Context context, final AlarmRow row) {
        AppLog.log("AlarmTable", "update");
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        // Returns true when at least one row has this id. An id that no row has leaves the table
        // unchanged and gives false.
        int count = db.update("Alarm", values, "id=" + row.id, null);
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();
        return result;
    }

    public final synchronized boolean deleteById(Context context, int id) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        int count = db.delete("Alarm", "id=?", new String[]{"" + id});
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();
        return result;
    }

    /**
     * Removes every alarm of the green at once, and reports true when one or more rows were
     * removed.
     */
    public final synchronized boolean deleteByGreenId(Context context, int greenId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        int count = db.delete("Alarm", "green_id=?", new String[]{"" + greenId});
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();
        return result;
    }

    public final synchronized ArrayList<AlarmRow> getAlarmsByGreenId(Context context, int greenId) {
        ArrayList<AlarmRow> rows = new ArrayList<>();

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // No order clause is given, so rows come back in whatever order the database yields;
        // callers needing order can sort the list with AlarmRow.compareTo.
        Cursor c = db.query("Alarm",
                new String[] {
                        "id",
                        "green_id",
                        "create_date",
                        "use_alarm",
                        "start_date_type",
                        "start_date",
                        "end_date",
                        "period_type",
                        "period",
                        "alarm_type",
                        "custom_alarm_name"},
                "green_id=?",
                new String[]{"" + greenId},
                null, null, null);
        while (c.moveToNext()) {
            // Columns are read by their position in the projection above. Index 3 is use_alarm,
            // where only 1 becomes true, and index 9 must hold an AlarmType constant name or
            // valueOf throws IllegalArgumentException. Each row computes its order in the
            // constructor.
            AlarmRow row = new AlarmRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    ((c.getInt(3) == 1) ? (true) : (false)),
                    c.getInt(4),
                    c.getLong(5),
                    c.getLong(6),
                    c.getInt(7),
                    c.getString(8),
                    AlarmType.valueOf(c.getString(9)),
                    c.getString(10));
            rows.add(row);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return rows;
    }

    public final synchronized ArrayList<AlarmRow> getAllUsingAlarms(Context context) {
        ArrayList<AlarmRow> rows = new ArrayList<>();

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // use_alarm=1 selects only enabled alarms, matching the 1 that toContentValues writes for
        // true.
        Cursor c = db.query("Alarm",
                new String[] {
                        "id",
                        "green_id",
                        "create_date",
                        "use_alarm",
                        "start_date_type",
                        "start_date",
                        "end_date",
                        "period_type",
                        "period",
                        "alarm_type",
                        "custom_alarm_name"},
                "use_alarm=?",
                new String[]{"1"},
                null, null, null);
        while (c.moveToNext()) {
            AppLog.log("AlarmTable", "getAllUsingAlarms, id: " + c.getInt(0) + ", " +
                    "greenId: " + c.getInt(1) + ", alarmtype: " + c.getString(9) + ", custom: " + c.getString(10));
            AlarmRow row = new AlarmRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    ((c.getInt(3) == 1) ? (true) : (false)),
                    c.getInt(4),
                    c.getLong(5),
                    c.getLong(6),
                    c.getInt(7),
                    c.getString(8),
                    AlarmType.valueOf(c.getString(9)),
                    c.getString(10));
            rows.add(row);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return rows;
    }

    /**
     * Comparable is used raw, so compareTo casts its argument and throws ClassCastException for
     * anything that is not an AlarmRow.
     */
    public static class AlarmRow implements Parcelable, Comparable {

        public int id;
        public int greenId;
        public long createDate; // 생성일

        public boolean useAlarm;
        public int startDateType;
        public long startDate;
        public long endDate; // 반복 종료일
        public int periodType;
        public String period; // 정기 반복 : periodType=2 일때 문자열, 그 외 숫자값

        public AlarmType alarmType; // 알람 종류
        public String customAlarmName; // 알람 이름

        public int order; // 정렬 순서 (생성 시 계산)

        /**
         * clone builds a fresh row through copy, so order is computed again against the current
         * day rather than copied.
         */
        public Object clone() {
            return copy();
        }

        @Override
        public int compareTo(Object another) {
            AlarmRow other = (AlarmRow) another;
            // Lower order sorts first. Ties fall back to the start day, with compareDay's result
            // clamped to -1, 0 or 1. For example, orders 3 and 5 give -1 without looking at the
            // dates.
            int result = Integer.valueOf(order).compareTo(other.order);
            if (result == 0) {
                DayCounter day1 = new DayCounter(startDate);
                DayCounter day2 = new DayCounter(other.startDate);
                result = day1.compareDay(day2);
                if (result > 0)
                    result = 1;
                else if (result < 0)
                    result = -1;
            }
            return result;
        }

        /**
         * Leaves order at 0 and customAlarmName null.
         */
        public AlarmRow() {
        }

        public AlarmRow(int id, int greenId, long createDate, boolean useAlarm, int startDateType, long startDate, long endDate, int periodType, String period, AlarmType alarmType, String customAlarmName) {
            this.id = id;
            this.greenId = greenId;
            this.createDate = createDate;
            this.useAlarm = useAlarm;
            this.startDateType = startDateType;
            this.startDate = startDate;
            this.endDate = endDate;
            this.periodType = periodType;
            this.period = period;
            this.alarmType = alarmType;
            // A null name becomes "", so isSameContent can call equals on it.
            this.customAlarmName = (customAlarmName != null) ? customAlarmName : "";
            DayCounter today = new DayCounter();
            DayCounter startDay = new DayCounter(startDate);
            DayCounter endDay = new DayCounter(endDate);
            // Order depends on periodType: 1 passes period as a day interval, and 2 passes the
            // period string as is. Any other value is taken as months of 30 days, so period "2"
            // gives an interval of 60. For types other than 2, a period that is not an integer
            // makes parseInt throw NumberFormatException.
            if (periodType == 1) {
                this.order = AlarmCalculator.calcOrderByInterval(today, startDateType, startDay, endDay, Integer.parseInt(period));
            } else if (periodType == 2) {
                this.order = AlarmCalculator.calcOrderByDays(today, startDateType, startDay, endDay, period);
            } else {
                //  monthly period
                this.order = AlarmCalculator.calcOrderByInterval(today, startDateType, startDay, endDay, Integer.parseInt(period) * 30);
            }
        }

        public final AlarmRow copy() {
            return new AlarmRow(id, greenId, createDate, useAlarm, startDateType, startDate, endDate, periodType, period,
                    alarmType, customAlarmName);
        }

        @Override
        public String toString() {
            // endDate and startDateType are not included in the text.
            return "[Alarm] "
                    + id
                    + ", "
                    + greenId
                    + ", "
                    + createDate
                    + ", "
                    + useAlarm
                    + ", "
                    + startDate
                    + ", "
                    + periodType
                    + ", "
                    + period
                    + ", "
                    + alarmType
                    + ", "
                    + customAlarmName;
        }

        public final boolean isSameContent(AlarmRow another) {
            // id and endDate are not compared, so two rows that differ only in those count as the
            // same. period must be non-null because equals is called on it.
            if (greenId != another.greenId || createDate != another.createDate || useAlarm != another.useAlarm || startDate != another.startDate
                    || periodType != another.periodType || !period.equals(another.period) || alarmType != another.alarmType
                    || !customAlarmName.equals(another.customAlarmName) || startDateType != another.startDateType) {
                return false;
            }

            return true;
        }

        // --------------------------------------------------------------
        // parcelable

        public static final Parcelable.Creator<AlarmRow> CREATOR = new AlarmRowCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fields in the exact order writeToParcel writes them. Unlike the
         * eleven-argument constructor, it does not compute order, which stays 0, and it does not
         * replace a null name.
         */
        public AlarmRow(Parcel source) {
            id = source.readInt();
            greenId = source.readInt();
            createDate = source.readLong();
            useAlarm = (source.readInt() == 1) ? true : false;
            startDateType = source.readInt();
            startDate = source.readLong();
            endDate = source.readLong();
            periodType = source.readInt();
            period = source.readString();
            alarmType = AlarmType.valueOf(source.readString());
            customAlarmName = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(greenId);
            dest.writeLong(createDate);
            // The flag is written as 1 or 0 and read back by comparing with 1.
            dest.writeInt((useAlarm) ? (1) : (0));
            dest.writeInt(startDateType);
            dest.writeLong(startDate);
            dest.writeLong(endDate);
            dest.writeInt(periodType);
            dest.writeString(period);
            dest.writeString(alarmType.toString());
            dest.writeString(customAlarmName);
        }

    }
}
