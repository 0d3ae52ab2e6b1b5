package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellatia.green.log.AppLog;

import java.util.ArrayList;

public final class AlarmTable {

    /**
     * Returns the largest id in the Alarm table, or 0 when the table is empty. The limit "0, 1"
     * means offset 0, one row.
     */
    public final synchronized int getLatestId(Context context) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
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
     * Shared by insert2 and update2. The row's own id is always put, so an insert stores that id
     * rather than leaving the choice to the database.
     */
    private static ContentValues toContentValues(final AlarmTable$AlarmRow row) {
        ContentValues values = new ContentValues();
        values.put("id", row.id);
        values.put("green_id", row.greenId);
        values.put("create_date", row.createDate);
        // Stored as 1 or 0; the readers below treat only 1 as true.
        values.put("use_alarm", (row.useAlarm) ? (1) : (0));
        values.put("start_date_type", row.startDateType);
        values.put("start_date", row.startDate);
        values.put("end_date", row.endDate);
        values.put("period_type", row.periodType);
        values.put("period", row.period);
        // Read back with AlarmType.valueOf, so the stored text has to stay a valid constant name
        // or loading throws.
        values.put("alarm_type", row.alarmType.toString());
        values.put("custom_alarm_name", row.customAlarmName);
        return values;
    }

    /**
     * Returns the id reported by SQLiteDatabase.insert, narrowed to int; -1 means the insert
     * failed.
     */
    public final synchronized int insert2(Context context, final AlarmTable$AlarmRow row) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        int newId = (int) db.insert("Alarm", null, values);
        DatabaseHelper.releaseDatabase();
        return newId;
    }

    public final synchronized boolean update2(Context context, final AlarmTable$AlarmRow row) {
        AppLog.log("AlarmTable", "update");
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        // Matches on the row's id; false when no row has that id.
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

    public final synchronized boolean deleteByGreenId(Context context, int greenId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Removes every alarm of one green; false only when it had none.
        int count = db.delete("Alarm", "green_id=?", new String[]{"" + greenId});
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();
        return result;
    }

    public final synchronized ArrayList<AlarmTable$AlarmRow> getAlarmsByGreenId(Context context, int greenId) {
        ArrayList<AlarmTable$AlarmRow> rows = new ArrayList<>();

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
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
        // Rows come in the database's own order, since no orderBy is given. Each row goes through
        // the AlarmRow constructor, which parses period and computes order against today.
        while (c.moveToNext()) {
            AlarmTable$AlarmRow row = new AlarmTable$AlarmRow(c.getInt(0),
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
     * Only alarms stored with use_alarm = 1 are returned.
     */
    public final synchronized ArrayList<AlarmTable$AlarmRow> getAllUsingAlarms(Context context) {
        ArrayList<AlarmTable$AlarmRow> rows = new ArrayList<>();

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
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
            AlarmTable$AlarmRow row = new AlarmTable$AlarmRow(c.getInt(0),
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

}
