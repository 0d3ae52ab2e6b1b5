package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.GreenRowDateComparator;
import app.data.GreenRowNameComparator;
import app.data.PlantAlarmComparator;

import com.bellatia.libjee.utils.HangulUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GreenRepository {
	private List rows;
	private List filteredRows;
	private Comparator sortComparator = null;
	
	/**
	 * The list is wrapped as synchronized here, and reload() only clears it from then on, so every
	 * later mutation happens on this wrapper.
	 */
	public GreenRepository(Context context) {
		if (rows == null) {			
			rows = Collections.synchronizedList(new ArrayList());
		}
		reload(context);
	}
	
	/**
	 * Counts the filtered view, so it agrees with getRow(); it is 0 until reload() has set
	 * filteredRows.
	 */
	public int count() {
		if (filteredRows == null) {
			return 0;
		}
		return filteredRows.size();
	}
	
	/**
	 * Returns the highest id in the Green table, or 0 when the table is empty.
	 */
	synchronized public int getLastId(Context context) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);

		int lastId = 0;
		String orderBy = "id desc";
		// SQLite "offset, count" form: skip 0 rows and take 1, the top row of "id desc".
		String limitStr = "0, 1";
		Cursor cursor = db.query("Green", new String[] {
				"id"
			}, null, null, null, null, orderBy, limitStr);

		if (cursor.moveToFirst()) {
			lastId = cursor.getInt(0);
		}
		cursor.close();

		DatabaseHelper.releaseDatabase();
		
		return lastId;
	}
	
	/**
	 * Returns the new row's position in the full sorted list (not the filtered one), or -1 when
	 * the database insert fails, in which case memory is left unchanged.
	 */
	synchronized public int insertRow(Context context, GreenTable.GreenRow row) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		long result = db.insert("Green", null, toContentValues(row));
		DatabaseHelper.releaseDatabase();

		if (result == -1) {
			return -1;
		} else {
			rows.add(row);
			try {
				// sortComparator stays null until a setComparator call, and a null comparator
				// makes Collections.sort use natural ordering. Any sort failure is only printed.
				Collections.sort(rows, sortComparator);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return rows.indexOf(row);
		}
	}
	
	/**
	 * Position in the full list, which can differ from positions used by getRow() while a filter
	 * is active.
	 */
	public int indexOfRow(GreenTable.GreenRow row) {
		return rows.indexOf(row);
	}
	
	public GreenTable.GreenRow getRow(int position) {
		return (GreenTable.GreenRow) filteredRows.get(position);
	}

	public void setComparator(GreenRowDateComparator comparator) {
		if (rows != null && comparator != null) {
			try {
				Collections.sort(rows, comparator);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sortComparator = comparator;
		}
	}
	
	public void setComparator(GreenRowNameComparator comparator) {
		if (rows != null && comparator != null) {
			try {
				Collections.sort(rows, comparator);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sortComparator = comparator;
		}
	}
	
	public void setComparator(PlantAlarmComparator comparator) {
		if (rows != null && comparator != null) {
			try {
				Collections.sort(rows, comparator);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sortComparator = comparator;
		}
	}
	
	/**
	 * An empty or null query makes filteredRows the same list as rows, so later inserts and
	 * deletes show through. A non-empty query builds a separate snapshot that does not follow
	 * later changes.
	 */
	public void filterRows(String query) {
		synchronized (this) {			
			if (query == null || query.length() == 0) {
				filteredRows = rows;
			} else {
				filteredRows = Collections.synchronizedList(new ArrayList());
				boolean isHangul = false;
				if (query.length() != 0) {
					char ch = query.charAt(0);
					// Hangul syllables or compatibility jamo consonants
					if ((ch >= 0xAC00 && ch <= 0xD7A3) || (ch >= 0x3131 && ch <= 0x314E)) {
						isHangul = true;
					}
				}
				if (isHangul) {
					for (Iterator iter = rows.iterator(); iter.hasNext(); ) {
						GreenTable.GreenRow row = (GreenTable.GreenRow) iter.next();
						if (HangulUtils.matches(row.name, query)) {
							filteredRows.add(row);
						}
					}
				} else {
					for (Iterator iter = rows.iterator(); iter.hasNext(); ) {
						GreenTable.GreenRow row = (GreenTable.GreenRow) iter.next();
						// Non-Hangul queries use a case-insensitive substring match on the name.
						if (row.name.toLowerCase().contains(query.toLowerCase())) {
							filteredRows.add(row);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only when the database delete hit a row and a row with that id was also found
	 * in memory.
	 */
	public boolean deleteRow(Context context, int id) {
		synchronized (this) {
			boolean result = false;
			SQLiteDatabase db = DatabaseHelper.getDatabase(context);
			String where = "id=" + id;
			if (db.delete("Green", where, null) > 0) {
				result = false;
				for (Iterator iterator = rows.iterator(); iterator.hasNext(); ) {
					GreenTable.GreenRow row = (GreenTable.GreenRow) iterator.next();
					if (row.id == id) {
						result = true;
						rows.remove(row);
						filteredRows.remove(row);
						// Leaving the loop right after remove() keeps the iterator from being
						// advanced over a modified list, which would throw
						// ConcurrentModificationException.
						break;
					}
				}
			}
			DatabaseHelper.releaseDatabase();
			return result;
		}
	}
	
	/**
	 * The in-memory entry is replaced by the caller's object, so indexOf after the re-sort finds
	 * that same object. Returns -1 if no database row had this id.
	 */
	public int updateRow(Context context, GreenTable.GreenRow row) {
		synchronized (this) {
			SQLiteDatabase db = DatabaseHelper.getDatabase(context);
			String where = "id=" + row.id;
			boolean result = db.update("Green", toContentValues(row), where, null) > 0;
			DatabaseHelper.releaseDatabase();
			if (result) {
				for (int i = 0; i < rows.size(); i++) {
					GreenTable.GreenRow dbRow = (GreenTable.GreenRow) rows.get(i);
					if (dbRow.id == row.id) {
						rows.set(i, row);
						break;
					}
				}
				try {
					Collections.sort(rows, sortComparator);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return rows.indexOf(row);
			} else {
				return -1;
			}
		}
	}
	
	public ContentValues toContentValues(GreenTable.GreenRow row) {
		ContentValues values = new ContentValues();
		// The id is written too, so insertRow() stores the caller's id rather than letting SQLite
		// assign one.
		values.put("id", row.id);
		values.put("create_date", row.createDate);
		values.put("name", row.name);
		values.put("photo", row.photo);
		values.put("thumb", row.thumb);
		values.put("memo", row.memo);
		values.put("last_update_date", row.lastUpdateDate);
		return values;
	}
	
	/**
	 * Searches all rows, so a row hidden by the current filter is still found.
	 */
	public GreenTable.GreenRow findRowById(int plantId) {
		GreenTable.GreenRow row = null;
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			row = (GreenTable.GreenRow) iterator.next();
			if (row.id == plantId) {
				return row;
			}
		}
		return null;
	}
	
	synchronized public void reload(Context context) {
		if (rows == null) {
			rows = new ArrayList();
		} else {			
			rows.clear();
		}
		
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		
		String[] columns = new String[] {
				"id",
				"create_date",
				"name",
				"photo",
				"thumb",
				"memo",
				"last_update_date"
				};
		Cursor cursor = db.query("Green",
				columns, null, null, null, null, null);

		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			long createDate = cursor.getLong(1);
			String name = cursor.getString(2);
			String photo = cursor.getString(3);
			String thumb = cursor.getString(4);
			String memo = cursor.getString(5);
			long lastUpdateDate = cursor.getLong(6);

			GreenTable.GreenRow row = new GreenTable.GreenRow(
					id, createDate, name, photo, thumb, memo, lastUpdateDate);
			row.toString();

			rows.add(row);
		}
		cursor.close();
		// Reloading always drops any active filter.
		filteredRows = rows;

		DatabaseHelper.releaseDatabase();
	}
	
}
