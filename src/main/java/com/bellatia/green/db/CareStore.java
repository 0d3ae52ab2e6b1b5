/*
 * Keeps an in-memory list of Care rows, loaded from the Care table when the store is built and
 * refilled by loadCares. findIdByName, containsId, getCareName and joinNames read only this list,
 * never the database. deleteCare updates both the table and the list. insertCare writes only the
 * table, so a new care shows up in lookups only after loadCares runs.
 */
package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.CareActionLabels;
import app.common.text.concat.TextJoiner;

import java.util.ArrayList;
import java.util.Iterator;

public class CareStore {
	/**
	 * Once created, this stays the same list object: loadCares clears and refills it, and getCares
	 * hands it out directly.
	 */
	private ArrayList careList;

	public CareStore(Context context) {
		super();
		this.loadCares(context);
	}

	public int getCount() {
		return this.careList.size();
	}

	public synchronized int insertCare(Context context, CareTable.CareRow careRow) {
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		ContentValues cv = new ContentValues();
		// An id of -1 leaves _id out, so the AUTOINCREMENT key assigns one.
		if (careRow.id != -1) {
			cv.put("_id", careRow.id);
		}
		cv.put("name", careRow.name);
		cv.put("is_custom", careRow.isCustom ? 1 : 0);
		long res = db.insert("Care", null, cv);
		DatabaseHelper.releaseDatabase();
		// The result is the new _id, which is the rowid because _id is INTEGER PRIMARY KEY, or -1
		// when the insert fails.
		if (res == -1) {
			return (int)res;
		}
		return (int)res;
	}

	public int findIdByName(String careName) {
		synchronized (this) {
			// A null name, or a name not in the list, yields -1.
			if (careName != null) { /* Look up valid names */
				Iterator iterator = this.careList.iterator();
				while (iterator.hasNext()) {
					CareTable.CareRow c = (CareTable.CareRow) iterator.next();
					if (c.name.equals(careName)) {
						return c.id;
					}
				}
			}
			return -1;
		}
	}

	/**
	 * Adds a separator before every name but the first one appended, and skips ids that have no name.
	 */
	public String joinNames(Context context, int[] careIds) {
		int i = 0;
		String res = "";
		while (i < careIds.length) {
			String newCareName = this.getCareName(context, careIds[i]);
			// For example, ids {0, 5, 1} where 5 has no name give the name of 0, the separator,
			// then the name of 1.
			if (newCareName == null || newCareName.length() <= 0) {
				i++;
				continue;
			}
			if (res.length() > 0) {
				res = TextJoiner.join(res, ", ");
			}

			res = TextJoiner.begin(res).append(this.getCareName(context, careIds[i])).toString();
			i++;
		}
		return res;	
	}

	public ArrayList loadCares(Context appContext) {
		synchronized (this) {
			if (this.careList != null) {
				this.careList.clear();
			} else { 
				this.careList = new ArrayList();
			}
			SQLiteDatabase db = DatabaseHelper.getDatabase(appContext);
			String[] columns = new String[] { "_id", "name", "is_custom" };
			Cursor cursor = db.query("Care", columns, null, null, null, null, null);
			while (cursor.moveToNext()) {
				// is_custom 1 marks a user-made care; any other value is built-in.
				boolean isCustom = cursor.getInt(2) == 1 ? true : false; 
				CareTable.CareRow c = new CareTable.CareRow(cursor.getInt(0), cursor.getString(1), isCustom);
				this.careList.add(c);
			}
			cursor.close();
			DatabaseHelper.releaseDatabase();
			return this.careList;
		}
	}

	public boolean containsId(int id) {
		Iterator iterator = this.careList.iterator();
		boolean contains = false;
		while (iterator.hasNext()) {
			CareTable.CareRow c = (CareTable.CareRow) iterator.next();
			if (c.id == id) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	public boolean deleteCare(Context appContext, int careId) {
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
			StringBuilder idBuilder = new StringBuilder();
			idBuilder.append("");
			idBuilder.append(careId);
			// True when the table lost at least one row. The list is searched afterwards whatever
			// this result is.
			boolean deleted = database.delete("Care", "_id=?", new String[]{idBuilder.toString()}) > 0 ? true : false;
			DatabaseHelper.releaseDatabase();
			CareTable.CareRow careRow = null;
			for (Object next : this.careList) {
				if (((CareTable.CareRow) next).id == careId) {
					careRow = (CareTable.CareRow) next;
					break;
				}
			}
			// If no cached row had the id, careRow is null and remove changes nothing.
			this.careList.remove(careRow);
			return deleted;
		}
	}

	public String getCareName(Context context, int id) {
		String actionName = null;
		Iterator careIter = this.careList.iterator();
		while (careIter.hasNext()) {
			CareTable.CareRow c = (CareTable.CareRow) careIter.next();
			if (c.id == id) {
				// Custom cares show their stored name, while built-in ones take a label from
				// CareActionLabels by id. A null result means no cached row has this id.
				if(c.isCustom) {
					actionName = c.name;
				} else {
					actionName = CareActionLabels.getActionLabel(context, id);
				}
			}
		}
		return actionName;
	}

	public ArrayList getCares() {
		return this.careList;
	}
}
