/*
 * Keeps an in-memory list of the Care table's rows, each an id, a name and a custom flag, and
 * answers lookups by id or name from that list. The constructor loads the list once. insert and
 * deleteById change only the database, so loadRows must run again before the lookups see a change.
 * Custom rows take their display name from the stored name, and the others take it from
 * CareActionLabels.
 */
package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.CareActionLabels;

import java.util.ArrayList;

public final class CareTable {

    private ArrayList<CareRow> rows;

    public CareTable(Context context) {
        loadRows(context);
    }

    public final synchronized ArrayList<CareRow> loadRows(Context context) {
        // The same list object is cleared and refilled rather than replaced, so a list obtained
        // earlier from getRows or loadRows shows the new contents.
        if (rows != null) {
            rows.clear();
        } else {
            rows = new ArrayList<>();
        }
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        Cursor c = db.query("Care",
                new String[]{"_id", "name", "is_custom"},
                null, null, null, null, null);

        while (c.moveToNext()) {
            // Only is_custom equal to 1 counts as custom.
            CareRow row = new CareRow(
                    c.getInt(0),
                    c.getString(1),
                    ((c.getInt(2) == 1) ? (true) : (false)));
            rows.add(row);
        }
        c.close();
        DatabaseHelper.releaseDatabase();

        return rows;
    }

    /**
     * Reads the cache only, without taking the lock or querying.
     */
    public final boolean containsId(int id) {
        boolean result = false;
        final int size = rows.size();
        for (int i = 0; i < size; i++) {
            CareRow row = rows.get(i);
            if (row.id == id) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Compares against the stored name of every cached row, including default rows whose shown
     * label comes from CareActionLabels. Returns -1 for a null or unknown name, and the first
     * match when names repeat.
     */
    public final synchronized int getIdByName(String name) {
        int id = -1;
        if (name != null) {
            for (CareRow careRow : rows) {
                if (careRow.name.equals(name)) {
                    id = careRow.id;
                    break;
                }
            }
        }
        return id;
    }

    public final synchronized int insert(Context context, CareRow row) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = new ContentValues();
        // -1: id is left to the database
        if (row.id != -1)
            values.put("_id", row.id);
        values.put("name", row.name);
        values.put("is_custom", (row.isCustom) ? (1) : (0));
        // Returns the id that SQLiteDatabase.insert gives the new row, or -1 when the insert
        // fails.
        long newId = db.insert("Care", null, values);
        DatabaseHelper.releaseDatabase();

        return (newId != -1) ? (int) newId : (int) newId;
    }

    public final synchronized boolean deleteById(Context context, int id) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        int count = db.delete("Care", "_id=?", new String[]{String.valueOf(id)});
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();

        return result;
    }

    public final ArrayList<CareRow> getRows() {
        return rows;
    }

    public final int getCount() {
        return rows.size();
    }

    /**
     * Custom rows use their stored name; default rows take their name from CareActionLabels by id.
     * Returns "" when the id is not cached.
     */
    public final String getNameById(Context context, int id) {
        String name = "";
        final int size = rows.size();
        for (int i = 0; i < size; i++) {
            CareRow row = rows.get(i);
            // The loop does not stop at a match, so if an id were cached twice the last row would
            // win.
            if (row.id == id) {
                if (row.isCustom) {
                    name = row.name;
                } else {
                    name = CareActionLabels.getActionLabel(context, id);
                }
            }
        }
        return name;
    }

    /**
     * Joins the non-empty names of the given ids with ", " and skips ids that are not cached. For
     * ids {2, 9} where only 2 is cached, the result is the name of 2 alone; an empty array gives
     * "".
     */
    public final String getNames(Context context, int[] ids) {
        String r = "";
        for (int id : ids) {
            String name = getNameById(context, id);
            if (name != null && name.length() > 0) {
                if (r.length() > 0)
                    r += ", ";
                r += getNameById(context, id);
            }
        }
        return r;
    }

    public static class CareRow implements Parcelable, Comparable {

        public int id;
        public String name;
        public boolean isCustom;

        public Object clone() {
            return new CareRow(id, name, isCustom);
        }

        @Override
        public int compareTo(Object another) {
            // Every pair compares equal, so a stable sort keeps CareRow lists in their existing
            // order.
            return 0;
        }

        public CareRow() {

        }

        public CareRow(int id, String name, boolean isCustom) {
            this.id = id;
            this.name = name;
            this.isCustom = isCustom;
        }

        @Override
        public String toString() {
            return "[Care] " + id + ", " + name + ", " + isCustom;
        }

        // --------------------------------------------------------------
        // parcelable

        public static final Parcelable.Creator<CareRow> CREATOR = new CareRowCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        public CareRow(Parcel source) {
            id = source.readInt();
            name = source.readString();
            isCustom = (source.readInt() == 1) ? true : false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt((isCustom) ? (1) : (0));
        }
    }
}
