/*
 * Reads and writes the Diary table one green at a time and keeps a cached diary count.
 * setCurrentGreen picks the green and counts its diaries. getDiaryAt then pages through that
 * green's diaries newest first, while addDiary and deleteDiary move the count by one on success.
 * addDiary and updateDiary return positions from getDiaryIndex, which uses the same
 * date-descending order as getDiaryAt and getDiariesForGreen. All queries except getLatestDiaryId
 * pair DatabaseHelper.getDatabase with releaseDatabase under this instance's monitor.
 */
package com.bellatia.green.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DiaryStore {

	/**
	 * Stays -1 until setCurrentGreen is called. getDiaryAt filters by this id.
	 */
	private int currentGreenId;
	/**
	 * Holds the current green's diaries as counted by setCurrentGreen, then moved by one on each
	 * successful addDiary or deleteDiary.
	 */
	private int diaryCount;
	
	public DiaryStore() {
		super();
		this.currentGreenId = -1;
	}
	
	/**
	 * Counts rows of the green, ordered by date descending, until the id matches. For example, ids
	 * in order 7, 3, 9 with diaryId 3 give 1. An id that is not present gives the row count, here
	 * 3.
	 */
	private int getDiaryIndex(Context context, int greenId, int diaryId) {
		int idx = 0;
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(context);
			String[] columns = new String[] { "id" };
			StringBuilder greenIdBuilder = new StringBuilder();
			greenIdBuilder.append("");
			greenIdBuilder.append(greenId);
			String[] whereArgs = new String[] { greenIdBuilder.toString() };
			String orderBy = "date desc";
			Cursor cursor = database.query("Diary", columns, "green_id=?", whereArgs, null, null, orderBy, null);
			// moveToNext is evaluated first, so the id is compared only on a valid row.
			while (cursor.moveToNext() && diaryId != cursor.getInt(0)) {
				++idx;
			}
			cursor.close();
			DatabaseHelper.releaseDatabase();
		}
		return idx;
	}

	public int getDiaryCount() {
		return this.diaryCount;
	}

	   /**
	    * Returns the largest Diary id, or 0 for an empty table. It calls getReadableDatabase and
	    * close() on the helper directly instead of the counted getDatabase and releaseDatabase
	    * pair, so openCount is not changed.
	    */
	   public synchronized int getLatestDiaryId(Context context) {
			SQLiteOpenHelper dbhelper = DatabaseHelper.getInstance(context);
		      synchronized( dbhelper ) {
		         int id = 0;
		         SQLiteDatabase db = dbhelper.getReadableDatabase();
		         Cursor cur = db.query( "Diary", new String[] { "id" }, null, null, null, null, "id desc", "0, 1" );
		         if( cur.moveToFirst() ) {
		            id = cur.getInt( 0 );
		         }
		         cur.close();
		         dbhelper.close();
		         return id;
		      }
		   }
	
	public int addDiary(Context context, DiaryTable.DiaryRow diary) {
		synchronized (this) {
		    // toContentValues calls state.toString(), so a missing state is filled with NONE
		    // before writing.
		    if (diary.state == null) {
		       diary.state = PlantHealth.NONE;
		    }
			SQLiteDatabase database = DatabaseHelper.getDatabase(context);
			ContentValues cv = toContentValues(diary);
			long insertId = database.insert("Diary", null, cv);
			DatabaseHelper.releaseDatabase();
			// On success, returns the new diary's date-descending position within its green, taken
			// in a second database session. A failed insert returns -1 and leaves diaryCount
			// unchanged.
			if (insertId != -1) {
				int idx = getDiaryIndex(context, diary.greenId, diary.id);
				this.diaryCount = (this.diaryCount + 1);
				return idx;
			}
		}
		return -1;
	}
	
    /**
     * aid goes through DiaryRow.formatAid and state is stored by enum name, matching parseAid and
     * PlantHealth.valueOf in the readers. state must not be null here.
     */
    public ContentValues toContentValues(DiaryTable.DiaryRow diary) {
        ContentValues cv = new ContentValues();
        cv.put("id", diary.id);
        cv.put("green_id", diary.greenId);
        cv.put("date", diary.date);
        cv.put("photo", diary.photo);
        cv.put("thumb", diary.thumb);
        cv.put("memo", diary.memo);
        cv.put("aid", DiaryTable.DiaryRow.formatAid(diary.aid));
        cv.put("state", diary.state.toString());
        cv.put("width", diary.width);
        cv.put("tall", diary.tall);
        cv.put("w_code", diary.wCode);
        cv.put("w_temp", diary.wTemp);
        cv.put("location", diary.location);
        cv.put("custom_care", diary.customCare);
        return cv;
    }
    
	public boolean deleteDiary(Context context, int diaryId) {
		boolean deleted = false;
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(context);
			// diaryCount drops by one only when a row was actually removed.
			if(database.delete("Diary", "id=" + diaryId, null) > 0) {
				deleted = true;
			}
			if (deleted) {
				this.diaryCount = (this.diaryCount - 1);
			}
			DatabaseHelper.releaseDatabase();
		}
		return deleted;
	}

	public int getCurrentGreenId() {
		return this.currentGreenId;
	}
	
	/**
	 * Returns the diary's position after the update, because a changed date can move it in the
	 * date-descending order. Returns -1 when no row has this id.
	 */
	public int updateDiary(Context context, DiaryTable.DiaryRow diary) {
		synchronized (this) {
			boolean updated = false;
			SQLiteDatabase database = DatabaseHelper.getDatabase(context);
			ContentValues cv = toContentValues(diary);
			StringBuilder sb = new StringBuilder();
			sb.append("id=");
			sb.append(diary.id);
			String whereClause = sb.toString();
			String[] whereArgs = null;
			if (database.update("Diary", cv, whereClause, whereArgs) > 0) {
				updated = true;
			}
			DatabaseHelper.releaseDatabase();
			if (updated) {
				return getDiaryIndex(context, diary.greenId, diary.id);
			}
		}
		return -1;
	}
	
	public void deleteDiariesForGreen(Context appContext, int greenId) {
		synchronized (this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(appContext);
			StringBuilder whereBuilder = new StringBuilder();
			whereBuilder.append("green_id=");
			whereBuilder.append(greenId);
			String whereClause = whereBuilder.toString();
			String[] whereArgs = null;
			// The affected row count is ignored and diaryCount is not changed; setCurrentGreen
			// recounts it.
			database.delete("Diary", whereClause, whereArgs);
			DatabaseHelper.releaseDatabase();
		}
	}
	
	public int countDiariesForGreen(Context context, int greenId) {
		synchronized(this) {
			SQLiteDatabase database = DatabaseHelper.getDatabase(context);
			// COUNT always yields one row, so a green with no diaries gives 0.
			String[] columns = new String[] {
				"COUNT(id)"
			};
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append(greenId);
			String[] whereArgs = new String[] {
				sb.toString()
			};
			int count = 0;
			Cursor cursor = database.query("Diary", columns, "green_id=?", whereArgs, null, null, null, null);
			if(cursor.getCount() > 0) {
				cursor.moveToFirst();
				count = cursor.getInt(0);
			}
			cursor.close();
			DatabaseHelper.releaseDatabase();
			return count;
		}
	}
	
   /**
    * Returns the diary at position offset among the current green's diaries, newest first, or null
    * past the end. For example, offset 2 builds the limit "2,1", which is the third newest. Before
    * setCurrentGreen, the filter uses -1.
    */
   public synchronized DiaryTable.DiaryRow getDiaryAt(Context appContext, int offset ) {
	      SQLiteDatabase db = DatabaseHelper.getDatabase( appContext );
	      DiaryTable.DiaryRow diary = null;
	      String[] columns = new String[] { 
	         "id", "green_id", "date", "photo", "thumb", "memo", "aid", "state", "width", "tall", "w_code", "w_temp", "location", "custom_care" };
	      String whereClause = "green_id=?";
	      String[] whereArgs = new String[] { this.currentGreenId + "" };
	      String orderBy = "date desc";
	      String limitStr = offset + ",1";

	      Cursor cur = db.query( "Diary", columns, whereClause, whereArgs, null, null, orderBy, limitStr );

	      if( cur.getCount() > 0 ) {
	         cur.moveToNext();
	            // Positions follow the columns array. Position 6 goes through parseAid, and
	            // position 7 through PlantHealth.valueOf, which throws for a name that is not a
	            // constant.
	            diary = new DiaryTable.DiaryRow(cur.getInt(0), cur.getInt(1), cur.getLong(2),
	                    cur.getString(3), cur.getString(4), 
	                    cur.getString(5), DiaryTable.DiaryRow.parseAid(cur.getString(6)), 
	                    PlantHealth.valueOf(cur.getString(7)), cur.getDouble(8), 
	                    cur.getDouble(9), cur.getInt(10), cur.getInt(11),
	                    cur.getString(12), cur.getString(13));
	      }
	      cur.close();
	      DatabaseHelper.releaseDatabase();
	      return diary;
	   }
	
   /**
    * Looks up one diary by id whatever the current green is; returns null when none matches.
    */
   public synchronized DiaryTable.DiaryRow getDiaryById(Context appContext, int diaryId) {
	      SQLiteDatabase db = DatabaseHelper.getDatabase( appContext );
	      DiaryTable.DiaryRow diary = null;
	      String[] columns = new String[] { 
	         "id", "green_id", "date", "photo", "thumb", "memo", "aid", "state", "width", "tall", "w_code", "w_temp", "location", "custom_care" };
	      String whereClause = "id=?";
	      String[] whereArgs = new String[] { diaryId + "" };

	      Cursor cur = db.query( "Diary", columns, whereClause, whereArgs, null, null, null, null);

	      if( cur.getCount() > 0 ) {
	         cur.moveToNext();
	         diary = new DiaryTable.DiaryRow(cur.getInt(0), cur.getInt(1), cur.getLong(2),
	                    cur.getString(3), cur.getString(4), 
	                    cur.getString(5), DiaryTable.DiaryRow.parseAid(cur.getString(6)), 
	                    PlantHealth.valueOf(cur.getString(7)), cur.getDouble(8), 
	                    cur.getDouble(9), cur.getInt(10), cur.getInt(11),
	                    cur.getString(12), cur.getString(13));
	      }
	      cur.close();
	      DatabaseHelper.releaseDatabase();
	      return diary;
	   }
	
    /** Returns diaries order by date desc */
    public synchronized ArrayList getDiariesForGreen( Context appContext, int greenId ) {
	      // Builds a new list on each call, decoding rows the same way as getDiaryAt; the list is
	      // empty when the green has no diaries.
	      SQLiteDatabase db = DatabaseHelper.getDatabase( appContext );
	      ArrayList diaryList = new ArrayList();
	      String[] columns = new String[] { 
	         "id", "green_id", "date", "photo", "thumb", "memo", "aid", "state", "width", "tall", "w_code", "w_temp", "location", "custom_care" };
	      String whereClause = "green_id=?";
	      String[] whereArgs = new String[] { greenId + "" };
	      String orderBy = "date desc";

	      Cursor cur = db.query( "Diary", columns, whereClause, whereArgs, null, null, orderBy );

	      while(cur.moveToNext()) {
	            DiaryTable.DiaryRow diary = new DiaryTable.DiaryRow(cur.getInt(0), cur.getInt(1), cur.getLong(2),
	                    cur.getString(3), cur.getString(4), 
	                    cur.getString(5), DiaryTable.DiaryRow.parseAid(cur.getString(6)), 
	                    PlantHealth.valueOf(cur.getString(7)), cur.getDouble(8), 
	                    cur.getDouble(9), cur.getInt(10), cur.getInt(11),
	                    cur.getString(12), cur.getString(13));
	            diaryList.add(diary);
	      }
	      cur.close();
	      DatabaseHelper.releaseDatabase();
	      return diaryList;
	   }
	
    /**
     * The count is taken at once, so getDiaryCount matches this green until later edits.
     */
    public void setCurrentGreen(Context c, int greenId) {
        this.currentGreenId = greenId;
        this.diaryCount = this.countDiariesForGreen(c, greenId);
    }
}
