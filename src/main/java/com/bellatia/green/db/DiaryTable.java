package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellatia.green.log.AppLog;

import java.util.ArrayList;

/**
 * Diary access for one green at a time. greenId and the cached count are set by setGreenId;
 * getRowAt and getCount rely on them.
 */
public final class DiaryTable {

    private int greenId;
    private int count; // 이 greenId 에 해당하는 일기의 개수 캐시

    /**
     * Must be called before getRowAt or getCount; it reloads the cached count from the database.
     */
    public final void setGreenId(Context context, int greenId) {
        this.greenId = greenId;
        count = countByGreenId(context, this.greenId);
    }

    /**
     * Returns the largest diary id, or 0 when the table is empty. Uses the helper instance and its
     * lock directly instead of getDatabase/releaseDatabase.
     */
    public final synchronized int getLatestId(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        synchronized (dbHelper) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.query("Diary",
                    new String[] {"id"},
                    null, null, null, null,
                    "id desc",
                    "0, 1");
            int id = 0;
            if (c.moveToFirst()) {
                id = c.getInt(0);
            }
            c.close();
            dbHelper.close();
            return id;
        }
    }

    /**
     * The row's id is always put. aid goes through formatAid, and state is stored as text that the
     * readers turn back with PlantHealth.valueOf.
     */
    private static ContentValues toContentValues(final DiaryTable$DiaryRow row) {
        ContentValues values = new ContentValues();

        values.put("id", row.id);
        values.put("green_id", row.greenId);
        values.put("date", row.date);
        values.put("photo", row.photo);
        values.put("thumb", row.thumb);
        values.put("memo", row.memo);
        values.put("aid", DiaryTable$DiaryRow.formatAid(row.aid));
        values.put("state", row.state.toString());
        values.put("width", row.width);
        values.put("tall", row.tall);
        values.put("w_code", row.wCode);
        values.put("w_temp", row.wTemp);
        values.put("location", row.location);
        values.put("custom_care", row.customCare);
        return values;
    }

    /**
     * Returns the diary's position in its green's newest-first list, or -1 if the insert failed.
     */
    public final synchronized int insert3(Context context, final DiaryTable$DiaryRow row) {
        // toContentValues calls state.toString(), so a null state is replaced first.
        if (row.state == null) {
            row.state = PlantHealth.NONE;
        }
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        long newId = db.insert("Diary", null, values);
        DatabaseHelper.releaseDatabase();
        if (newId == -1) {
            return -1;
        }
        // Looked up after the insert so the new row is counted in the position.
        int index = getIndex(context, row.greenId, row.id);
        count += 1; // insert 성공 시 캐시된 카운트 1증가
        return index;
    }

    /**
     * Returns the row's position after the update, since a changed date can move it, or -1 when no
     * row had this id. The cached count is unchanged.
     */
    public final synchronized int update3(Context context, final DiaryTable$DiaryRow row) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        int count = db.update("Diary", values, "id=" + row.id, null);
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();
        return (result) ? getIndex(context, row.greenId, row.id) : -1;
    }

    public final synchronized boolean deleteById(Context context, int id) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        int count = db.delete("Diary", "id=" + id, null);
        boolean result = (count > 0) ? (true) : (false);
        if (result) {
            this.count -= 1; // delete 성공 시 캐시된 카운트 1감소
        }
        DatabaseHelper.releaseDatabase();
        return result;
    }

    /**
     * Leaves the cached count as it was; setGreenId refreshes it.
     */
    public final synchronized void deleteByGreenId(Context context, int greenId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        db.delete("Diary", "green_id=" + greenId, null); // delete diary by greenId
        DatabaseHelper.releaseDatabase();
    }

    // position of the diary among the green's diaries, newest first; the row count if not found
    private synchronized int getIndex(Context context, int greenId, int diaryId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        Cursor c = db.query("Diary",
                new String[] {"id"},
                "green_id=?",
                new String[] {"" + greenId},
                null, null,
                "date desc",
                null);
        int index = 0;
        // Stops at the matching id. With ids [7, 3, 9] in date order, id 3 gives 1 and an absent
        // id gives 3.
        while (c.moveToNext() && diaryId != c.getInt(0)) {
            index++;
        }
        c.close();
        AppLog.log("DiaryTable", "getIndex: " + index);
        DatabaseHelper.releaseDatabase();
        return index;
    }

    public final synchronized int countAll(Context context) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // COUNT returns one row even on an empty table, giving 0.
        Cursor c = db.query("Diary",
                new String[] {"COUNT(id)"},
                null, null, null, null, null, null);
        int count = 0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            count = c.getInt(0);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return count;
    }

    /**
     * Cached value from setGreenId, adjusted by insert3 and deleteById; no query is made.
     */
    public final int getCount() {
        return count;
    }

    private synchronized int countByGreenId(Context context, int greenId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        Cursor c = db.query("Diary",
                new String[] {"COUNT(id)"},
                "green_id=?",
                new String[] {"" + greenId},
                null, null,
                null,
                null);
        int count = 0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            count = c.getInt(0);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return count;
    }

    /**
     * Newest first. A stored state text that is not a PlantHealth constant makes valueOf throw.
     */
    public final synchronized ArrayList<DiaryTable$DiaryRow> getRowsByGreenId(Context context, int greenId) {
        ArrayList<DiaryTable$DiaryRow> rows = new ArrayList<>();

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        Cursor c = db.query("Diary",
                new String[] {
                        "id",
                        "green_id",
                        "date",
                        "photo",
                        "thumb",
                        "memo",
                        "aid",
                        "state",
                        "width",
                        "tall",
                        "w_code",
                        "w_temp",
                        "location",
                        "custom_care"},
                "green_id=?",
                new String[]{"" + greenId},
                null, null,
                "date desc");
        while (c.moveToNext()) {
            DiaryTable$DiaryRow row = new DiaryTable$DiaryRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    DiaryTable$DiaryRow.parseAid(c.getString(6)),
                    PlantHealth.valueOf(c.getString(7)),
                    c.getDouble(8),
                    c.getDouble(9),
                    c.getInt(10),
                    c.getInt(11),
                    c.getString(12),
                    c.getString(13));
            rows.add(row);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return rows;
    }

    /**
     * index is zero-based in newest-first order, within the green set by setGreenId. The limit
     * "index,1" skips index rows and takes one. Returns null past the end.
     */
    public final synchronized DiaryTable$DiaryRow getRowAt(Context context, int index) {
        DiaryTable$DiaryRow row = null;

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        Cursor c = db.query("Diary",
                new String[] {
                        "id",
                        "green_id",
                        "date",
                        "photo",
                        "thumb",
                        "memo",
                        "aid",
                        "state",
                        "width",
                        "tall",
                        "w_code",
                        "w_temp",
                        "location",
                        "custom_care"},
                "green_id=?",
                new String[]{"" + greenId},
                null, null,
                "date desc",
                index + "," + "1");
        if (c.getCount() > 0) {
            c.moveToNext();
            row = new DiaryTable$DiaryRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    DiaryTable$DiaryRow.parseAid(c.getString(6)),
                    PlantHealth.valueOf(c.getString(7)),
                    c.getDouble(8),
                    c.getDouble(9),
                    c.getInt(10),
                    c.getInt(11),
                    c.getString(12),
                    c.getString(13));
        } else {
            row = null;
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return row;
    }

    /**
     * Returns null when no diary has this id.
     */
    public final synchronized DiaryTable$DiaryRow getRowById(Context context, int id) {
        DiaryTable$DiaryRow row = null;

        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        Cursor c = db.query("Diary",
                new String[] {
                        "id",
                        "green_id",
                        "date",
                        "photo",
                        "thumb",
                        "memo",
                        "aid",
                        "state",
                        "width",
                        "tall",
                        "w_code",
                        "w_temp",
                        "location",
                        "custom_care"},
                "id=?",
                new String[]{"" + id},
                null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToNext();
            row = new DiaryTable$DiaryRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    DiaryTable$DiaryRow.parseAid(c.getString(6)),
                    PlantHealth.valueOf(c.getString(7)),
                    c.getDouble(8),
                    c.getDouble(9),
                    c.getInt(10),
                    c.getInt(11),
                    c.getString(12),
                    c.getString(13));
        } else {
            row = null;
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return row;
    }

}
