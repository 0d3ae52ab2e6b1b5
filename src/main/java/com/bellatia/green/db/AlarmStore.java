/*
 * Reads and writes the Alarm table, converting between AlarmTable.AlarmRow objects and table rows.
 * Each method takes the shared database from DatabaseHelper.getDatabase and hands it back with
 * releaseDatabase before returning, which keeps the helper's open count balanced. The synchronized
 * methods and the synchronized(this) blocks use the same monitor, so calls on one instance run one
 * at a time. Booleans are stored as 1 or 0 and the alarm type as its enum name. The two list
 * readers decode the eleven columns by position.
 */
package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AlarmStore {
	public AlarmStore() {
		super();
	}

	/**
	 * Returns the SQLite row id that insert reports, narrowed to int, or -1 when the insert fails.
	 * The row's own id field goes in as an ordinary column value.
	 */
	public int addAlarm(Context appContext, AlarmTable.AlarmRow alarmRow) {
		int alarmId = 0;
		SQLiteDatabase database = null;
		long rowId = 0;
		synchronized (this) {
			database = DatabaseHelper.getDatabase(appContext);
			ContentValues values = toContentValues(alarmRow);
			rowId = database.insert("Alarm", null, values);
			DatabaseHelper.releaseDatabase();
			alarmId = (int)rowId;
		}
		return alarmId;
	}

	/**
	 * Puts every field, id included, so the same values serve both insert and update. useAlarm
	 * becomes 1 or 0. alarmType becomes its constant name, because AlarmType does not override
	 * toString, and that is the form the readers parse back with valueOf.
	 */
	public ContentValues toContentValues(AlarmTable.AlarmRow databaseRow) {
		ContentValues values = new ContentValues();
		values.put("id", databaseRow.id);
		values.put("green_id", databaseRow.greenId);
		values.put("create_date", databaseRow.createDate);
		values.put("use_alarm", databaseRow.useAlarm ? 1 : 0);
		values.put("start_date_type", databaseRow.startDateType);
		values.put("start_date", databaseRow.startDate);
		values.put("end_date", databaseRow.endDate);
		values.put("period_type", databaseRow.periodType);
		values.put("period", databaseRow.period);
		values.put("alarm_type", databaseRow.alarmType.toString());
		values.put("custom_alarm_name", databaseRow.customAlarmName);
		return values;
	}

	/* active alarm list */
	public synchronized ArrayList getActiveAlarms(Context context) {
		ArrayList alarms = new ArrayList();
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		String[] columns = new String[]{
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
					"custom_alarm_name"
				};
		// Matches only rows whose use_alarm is 1, which is the value toContentValues writes for
		// true.
		String whereClause = "use_alarm=?";
		String[] whereArgs = new String[]{ "1" };
		Cursor cursor = db.query("Alarm", columns, whereClause, whereArgs, null, null, null);
		while (cursor.moveToNext()) {
			// Positions follow the columns array. Position 3 (use_alarm) becomes a boolean.
			// Position 9 (alarm_type) goes through valueOf, which throws IllegalArgumentException
			// for a name that is not an AlarmType constant.
			AlarmTable.AlarmRow row = new AlarmTable.AlarmRow(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2),
		    		cursor.getInt(3) == 1, cursor.getInt(4), cursor.getLong(5),
		    		cursor.getLong(6), cursor.getInt(7), cursor.getString(8), AlarmType.valueOf(cursor.getString(9)), cursor.getString(10));
			alarms.add(row);
		}
		cursor.close();
		DatabaseHelper.releaseDatabase();
		return alarms;
	}

	public boolean deleteAlarm(Context appContext, int alarmId) {
		boolean deleted = false;
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append(alarmId);
			String whereClause = "id=?";
			String[] whereArgs = new String[]{ sb.toString() };
			// delete returns the number of removed rows, so false means no row had this id.
			if (database.delete("Alarm", whereClause, whereArgs) > 0) {
				deleted = true;
			}
			DatabaseHelper.releaseDatabase();
		}
		return deleted;
	}

	public int getLatestAlarmId(Context appContext) {
		int maxId = 0;
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
			String[] columns = new String[]{ "id" };
			String orderBy = "id desc";
			// Offset 0 and count 1 with the descending order yield the single largest id. maxId
			// stays 0 when the table is empty.
			String limitStr = "0, 1";
			Cursor cursor = database.query("Alarm", columns, null, null, null, null, orderBy, limitStr);
			if (cursor.moveToFirst()) {
				maxId = cursor.getInt(0);
			}
			cursor.close();
			DatabaseHelper.releaseDatabase();
		}
		return maxId;
	}

	public boolean deleteAlarmsForGreen(Context appContext, int greenId) {
		boolean deleted = false;
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append(greenId);
			String whereClause = "green_id=?";
			String[] whereArgs = new String[]{ sb.toString() };
			// True if the green had at least one alarm; the exact count is discarded.
			if (database.delete("Alarm", whereClause, whereArgs) > 0) {
				deleted = true;
			}
			DatabaseHelper.releaseDatabase();
		}
		return deleted;
	}

	public boolean updateAlarm(Context appContext, AlarmTable.AlarmRow alarmRow) {
		boolean updated = false;
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
			ContentValues values = toContentValues(alarmRow);
			// The id is appended straight into the where clause, so whereArgs stays null. True
			// means at least one row matched.
			StringBuilder sb = new StringBuilder();
			sb.append("id=");
			sb.append(alarmRow.id);
			String whereClause = sb.toString();
			String[] whereArgs = null;
			if (database.update("Alarm", values, whereClause, whereArgs) > 0) {
				updated = true;
			}
			DatabaseHelper.releaseDatabase();
		}
		return updated;
	}

	public synchronized ArrayList getAlarmsForGreen(Context appContext, int greenId) {
		ArrayList alarmList = new ArrayList();
		SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
		String[] columns = new String[]{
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
				"custom_alarm_name"
			};
		StringBuilder sb = new StringBuilder();
		sb.append("");
		sb.append(greenId);
		String whereClause = "green_id=?";
		String[] whereArgs = new String[]{ sb.toString() };
		// Unlike getActiveAlarms, this returns the green's alarms whether use_alarm is 1 or 0,
		// decoded the same way.
		Cursor cursor = database.query("Alarm", columns, whereClause, whereArgs, null, null, null);
	    while (cursor.moveToNext()) {
	    	AlarmTable.AlarmRow row = new AlarmTable.AlarmRow(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2),
	    		cursor.getInt(3) == 1, cursor.getInt(4), cursor.getLong(5),
	    		cursor.getLong(6), cursor.getInt(7), cursor.getString(8), AlarmType.valueOf(cursor.getString(9)), cursor.getString(10));
	    	alarmList.add(row);
	    }
	    cursor.close();
	    DatabaseHelper.releaseDatabase();
	    return alarmList;
	}
}
