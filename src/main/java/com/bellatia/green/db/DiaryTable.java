/*
 * Reads and writes rows of the Diary table for one green at a time and carries each row as a
 * Parcelable DiaryRow. setGreenId must be called first. It stores the green id that getRowAt
 * reads, and it fills a cached diary count that insert and deleteById then adjust without querying
 * again. On success, insert and update return the row's position in the green's newest-first list,
 * found by getIndex. The readers rebuild care ids with parseAid and health with
 * PlantHealth.valueOf. Most methods pair DatabaseHelper.getDatabase with releaseDatabase, while
 * getLatestId locks the helper itself.
 */
package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellatia.green.log.AppLog;

import java.util.ArrayList;

public final class DiaryTable {

    /**
     * Set only by setGreenId. It is 0 until then, so getRowAt called earlier queries green id 0.
     */
    private int greenId;
    private int count; // 이 greenId 에 해당하는 일기의 개수 캐시

    /**
     * Must run before getRowAt and getCount give results for a green, since both depend on the
     * green id and count stored here.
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
    private static ContentValues toContentValues(final DiaryRow row) {
        ContentValues values = new ContentValues();

        values.put("id", row.id);
        values.put("green_id", row.greenId);
        values.put("date", row.date);
        values.put("photo", row.photo);
        values.put("thumb", row.thumb);
        values.put("memo", row.memo);
        values.put("aid", DiaryRow.formatAid(row.aid));
        // state.toString() throws when state is null. insert sets NONE first, but update does not.
        values.put("state", row.state.toString());
        values.put("width", row.width);
        values.put("tall", row.tall);
        values.put("w_code", row.wCode);
        values.put("w_temp", row.wTemp);
        values.put("location", row.location);
        values.put("custom_care", row.customCare);
        return values;
    }

    public final synchronized int insert(Context context, final DiaryRow row) {
        // A missing state defaults to NONE so that toContentValues can write its text.
        if (row.state == null) {
            row.state = PlantHealth.NONE;
        }
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        long newId = db.insert("Diary", null, values);
        DatabaseHelper.releaseDatabase();
        // On failure -1 is returned and the cached count is left as it was.
        if (newId == -1) {
            return -1;
        }
        // The result is the new row's position among the green's diaries sorted newest first, not
        // its id. A row older than two others of the same green gives 2. The cached count rises
        // for any successful insert, whatever greenId the row has.
        int index = getIndex(context, row.greenId, row.id);
        count += 1; // insert 성공 시 캐시된 카운트 1증가
        return index;
    }

    public final synchronized int update(Context context, final DiaryRow row) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        ContentValues values = toContentValues(row);
        // This local count shadows the cached field, which update leaves unchanged because the
        // number of diaries stays the same.
        int count = db.update("Diary", values, "id=" + row.id, null);
        boolean result = count > 0;
        DatabaseHelper.releaseDatabase();
        // On success, returns the row's position, which can move if its date changed; returns -1
        // when no row has the id.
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
     * Removes every diary of the green but does not touch the cached count; setGreenId has to run
     * again to refresh it.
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
        // Stops at the first row whose id matches, so index counts the rows ahead of it. For ids
        // [9, 4, 7] in date order and diaryId 4, the result is 1. Rows with equal dates come in
        // the database's order.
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
        Cursor c = db.query("Diary",
                new String[] {"COUNT(id)"},
                null, null, null, null, null, null);
        int count = 0;
        // An aggregate query yields one row even for an empty table, where COUNT gives 0.
        if (c.getCount() > 0) {
            c.moveToFirst();
            count = c.getInt(0);
        }
        c.close();
        DatabaseHelper.releaseDatabase();
        return count;
    }

    /**
     * Cached value from setGreenId, adjusted by insert and deleteById; no query is made.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Counts one green's diaries with a query; setGreenId calls it to seed the cache.
     */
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
    public final synchronized ArrayList<DiaryRow> getRowsByGreenId(Context context, int greenId) {
        ArrayList<DiaryRow> rows = new ArrayList<>();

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
            // Columns are read by their position in the projection above. aid is parsed from its
            // stored text, state must be a PlantHealth constant name, width and tall are read as
            // doubles, and w_code and w_temp as ints.
            DiaryRow row = new DiaryRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    DiaryRow.parseAid(c.getString(6)),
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
     * Uses the greenId field from setGreenId, not a parameter. The limit "index,1" skips index
     * rows in newest-first order, so index 0 is the newest diary and index 2 the third. An index
     * at or past the count returns null.
     */
    public final synchronized DiaryRow getRowAt(Context context, int index) {
        DiaryRow row = null;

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
            row = new DiaryRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    DiaryRow.parseAid(c.getString(6)),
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
     * Looks up by id across all greens and returns null when no diary has the id.
     */
    public final synchronized DiaryRow getRowById(Context context, int id) {
        DiaryRow row = null;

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
            row = new DiaryRow(c.getInt(0),
                    c.getInt(1),
                    c.getLong(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    DiaryRow.parseAid(c.getString(6)),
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

    public static class DiaryRow implements Parcelable {

        public int id;

        public int greenId; // green key
        public long date; // 일기 생성 일시
        public String photo;
        public String thumb;
        public String memo;

        /**
         * A null aid means no care ids and is stored as the NONE name.
         */
        public int[] aid; // stored as "id;id;..." or CareType.NONE
        public PlantHealth state;

        public double width; // 세로 길이와 가로 길이
        public double tall;

        public int wCode; // weather code
        public int wTemp; // weather temperature

        public String location;

        public String customCare;

        @Override
        public Object clone() {
            return copy();
        }

        public DiaryRow() {
        }

        public DiaryRow(int id, int greenId, long date, String photo, String thumb, String memo, int[] aid, PlantHealth state, double width, double tall,
                                   int wCode, int wTemp, String location, String customCare) {
            this.id = id;
            this.greenId = greenId;
            this.date = date;
            this.photo = photo;
            this.thumb = thumb;
            this.memo = memo;
            this.aid = aid;
            this.state = state;
            this.width = width;
            this.tall = tall;
            this.wCode = wCode;
            this.wTemp = wTemp;
            this.location = location;
            this.customCare = customCare;
        }

        /**
         * copy, and so clone, pass the same aid array, so both rows share it and a change to its
         * elements shows in both.
         */
        public final DiaryRow copy() {
            return new DiaryRow(id, greenId, date, photo, thumb, memo, aid, state, width, tall, wCode, wTemp, location,
                    customCare);
        }

        @Override
        public String toString() {
            // customCare is not included in the text.
            return "[Diary] " +
                    id +
                    ", " +
                    greenId +
                    ", " +
                    date +
                    ", " +
                    photo +
                    ", " +
                    thumb +
                    ", " +
                    memo +
                    ", " +
                    aid +
                    ", " +
                    state +
                    ", " +
                    width +
                    ", " +
                    tall +
                    ", " +
                    wCode +
                    ", " +
                    wTemp +
                    ", " +
                    location;
        }

        // --------------------------------------------------------------
        // parcelable

        public static final Parcelable.Creator<DiaryRow> CREATOR = new DiaryRowCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fields in the order writeToParcel writes them. aid travels as formatAid text
         * and state as its name, so both go through the same conversions as the database columns.
         */
        public DiaryRow(Parcel source) {
            id = source.readInt();
            greenId = source.readInt();
            date = source.readLong();
            photo = source.readString();
            thumb = source.readString();
            memo = source.readString();
            aid = parseAid(source.readString());
            state = PlantHealth.valueOf(source.readString());
            width = source.readDouble();
            tall = source.readDouble();
            wCode = source.readInt();
            wTemp = source.readInt();
            location = source.readString();
            customCare = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(greenId);
            dest.writeLong(date);
            dest.writeString(photo);
            dest.writeString(thumb);
            dest.writeString(memo);
            dest.writeString(formatAid(aid));
            // state must not be null here.
            dest.writeString(state.toString());
            dest.writeDouble(width);
            dest.writeDouble(tall);
            dest.writeInt(wCode);
            dest.writeInt(wTemp);
            dest.writeString(location);
            dest.writeString(customCare);
        }

        public static int[] parseAid(String str) {
            int[] idList;
            // The CareType.NONE name stands for no ids and parses to null, the value formatAid
            // turns back into that name.
            if (str.equals(CareType.NONE.name())) {
                idList = null;
            } else {
                // Each ';' part is parsed on its own, and a part that is not an integer becomes 0.
                // So "3;x;5" gives {3, 0, 5}, and "" gives {0}.
                String[] split = str.split(";");
                int len = split.length;
                idList = new int[len];
                for (int i = 0; i < len; i++) {
                    int id;
                    try {
                        id = Integer.parseInt(split[i]);
                    } catch (NumberFormatException e) {
                        id = 0;
                    }
                    idList[i] = id;
                }
            }

            return idList;
        }

        public static String formatAid(int[] aid) {
            String str;
            // null becomes the NONE name. {3, 5} becomes "3;5", joined with ';' and with no
            // trailing separator.
            if (aid == null) {
                str = CareType.NONE.name();
            } else {
                str = "";
                int index = 0;
                for (int id : aid) {
                    str += (index > 0) ? (";") : ("");
                    str += String.valueOf(id);
                    index++;
                }
            }
            return str;
        }

    }
}
