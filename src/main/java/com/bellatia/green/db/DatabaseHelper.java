/*
 * Manages the green.db file at schema version 3 and shares one open handle among the stores.
 * getDatabase and releaseDatabase are a counted pair: the first call opens the writable database,
 * each release lowers the count, and reaching zero closes it. onCreate builds the Green, Diary,
 * Alarm and Care tables, and onUpgrade alters older files. Both then call seedCares, which adds
 * the built-in cares and turns Diary aid names into Care ids.
 */
package com.bellatia.green.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Only checked for null: getInstance throws until this is set.
	 */
	public static String dbPath;
	private static DatabaseHelper instance;
	private SQLiteDatabase database;
	/**
	 * Counts getDatabase calls not yet matched by releaseDatabase.
	 */
	private AtomicInteger openCount;

	public DatabaseHelper(Context context) {
		super(context, "green.db", null, 3);
		this.openCount = new AtomicInteger();
	}

	public static DatabaseHelper getInstance(Context context) {
		synchronized (DatabaseHelper.class) {
			if (dbPath == null) {
				throw new NullPointerException("call setDbPath first, sDBPath is null");
			}
			if (instance == null) {
				instance = new DatabaseHelper(context);
			}
			return instance;
		}
	}

	private void closeDatabase() {
		synchronized (this) {
			// Closes the shared database once the last user has released it
			if (this.openCount.decrementAndGet() == 0) {
				this.database.close();
			}
		}
	}

	private void seedCares(SQLiteDatabase database) {
		ArrayList careList = new ArrayList();
		try {
			CareType allCareTypes[] = new CareType[] { CareType.WATER, CareType.SPRAY, CareType.BOTTOMWATER, CareType.PLANT, 
					CareType.SOWSEEDS, CareType.FERTILIZE, CareType.FUNGICIDE, CareType.PRUNE, CareType.PESTICIDE, CareType.REPOT,
					CareType.WEED, CareType.THIN	};
			// Each built-in care gets an _id equal to its array position, so WATER is 0 and THIN
			// is 11 rather than their CareType ordinals.
			for (int ii = 0; ii < 0 + allCareTypes.length; ii++) {
				CareType currItem = allCareTypes[ii]; 
				String[] params = new String[] { String.valueOf(ii), currItem.name(), "0"	};
				database.execSQL("INSERT INTO Care (_id, name, is_custom) VALUES (?,?,?);", params);
				careList.add(currItem.name());
			}
			// Inside onCreate and onUpgrade, SQLiteOpenHelper has not yet stored the new version.
			// This therefore still reads the old one, and the Diary conversion below runs.
			if (database.getVersion() >= 3) {
				return;
			}
			Cursor cursor = database.query("Diary", new String[] { "custom_care", "green_id", "id" }, "aid=?", new String[] { "CUSTOM" }, 
						null, null, null);
			while (cursor.moveToNext()) {
				String customCare = cursor.getString(0);
				int dbItemId = cursor.getInt(2);
				// A CUSTOM diary with no custom name is set to NONE. No list entry equals NONE, so
				// the final loop leaves it as NONE.
				if (customCare == null || customCare.length() == 0) {
					database.execSQL("UPDATE Diary SET aid=?  WHERE id=?", new String[] { "NONE", String.valueOf(dbItemId) });
					continue;
				}
				boolean customCareFound = false;
				for (Object careName : careList) {
					if (customCare.equals(careName)) {
						customCareFound = true;
						break;
					}
				}
				// Each distinct custom name is inserted once as a custom care and appended, so its
				// list position follows the built-ins.
				if (!customCareFound) {
					database.execSQL("INSERT INTO Care (name, is_custom) VALUES (?,?);", new String[] { customCare, "1" });
					careList.add(customCare);
				}
			}
			cursor.close();
			for (int i = 0; i < careList.size(); ++i) {
				String value = (String)careList.get(i);
				// Replaces a care name with its list position: a diary whose aid or custom_care
				// equals an entry gets that index as text, so WATER becomes 0.
				database.execSQL("UPDATE Diary SET aid=? WHERE aid=? OR custom_care=?", new String[] { String.valueOf(i), value, value });
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	private synchronized SQLiteDatabase openDatabase() {
		// Only the first caller since the last close opens the database; later callers get the
		// same handle.
		if (this.openCount.incrementAndGet() == 1) {
			// Opening new database
			this.database = getWritableDatabase();
		}
		return this.database;
	}

	public static SQLiteDatabase getDatabase(Context context) {
		synchronized (DatabaseHelper.class) {
			if (instance == null) {
				instance = getInstance(context);
			}
			return instance.openDatabase();
		}
	}

	public static void releaseDatabase() {
		synchronized (DatabaseHelper.class) {
			if (instance != null) {
				instance.closeDatabase();
				return;
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.beginTransaction();
		try {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS Green (id INT PRIMARY KEY,create_date INT,name TEXT,photo TEXT,thumb TEXT,memo TEXT,last_update_date INT)");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		try {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS Diary (id INT PRIMARY KEY,green_id INT,date INT,photo TEXT,thumb TEXT,memo TEXT,aid TEXT,custom_care TEXT,state TEXT,width NUMERIC,tall NUMERIC,w_code INT,w_temp INT,location TEXT)");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		try {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS Alarm (id INT PRIMARY KEY,green_id INT,create_date INT,use_alarm INT,start_date_type INT DEFAULT '0',start_date INT,end_date INT,period_type INT,period TEXT,alarm_type TEXT,custom_alarm_name TEXT)");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		try {
			database
					.execSQL("CREATE TABLE IF NOT EXISTS Care (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,is_custom INT)");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// A stored version of 0 is how SQLiteOpenHelper reports a file with no version. The three
		// ALTERs share one try block, so the first SQLException skips the rest and is only
		// printed.
		if (database.getVersion() == 0) {
			try {
				database
						.execSQL("ALTER TABLE Alarm ADD COLUMN start_date_type INT DEFAULT '0'");
				database.execSQL("ALTER TABLE Alarm ADD COLUMN end_date INT");
				database
						.execSQL("ALTER TABLE Diary ADD COLUMN custom_care TEXT");
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
		this.seedCares(database);
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Files below version 2 get Alarm's start_date_type and end_date columns and Diary's
		// custom_care column. These ALTERs are not wrapped in a try.
		if (oldVersion < 2) {
			database
					.execSQL("ALTER TABLE Alarm ADD COLUMN start_date_type INT DEFAULT '0'");
			database.execSQL("ALTER TABLE Alarm ADD COLUMN end_date INT");
			database.execSQL("ALTER TABLE Diary ADD COLUMN custom_care TEXT");
		}
		// Files below version 3 get the Care table, then seedCares converts their Diary aid names
		// into Care ids.
		if (oldVersion < 3) {
			try {
				database.execSQL("CREATE TABLE IF NOT EXISTS Care (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,is_custom INT)");
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			this.seedCares(database);
		}
	}
}
