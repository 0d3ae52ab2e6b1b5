package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

public class DiaryTable$DiaryRow implements Parcelable {

    public int id;

    public int greenId; // green key
    public long date; // 일기 생성 일시
    public String photo;
    public String thumb;
    public String memo;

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

    public DiaryTable$DiaryRow() {
    }

    public DiaryTable$DiaryRow(int id, int greenId, long date, String photo, String thumb, String memo, int[] aid, PlantHealth state, double width, double tall,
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
     * The aid array is shared with the copy, not duplicated, so changing its elements affects
     * both.
     */
    public final DiaryTable$DiaryRow copy() {
        DiaryTable$DiaryRow copy = new DiaryTable$DiaryRow(id, greenId, date, photo, thumb, memo, aid, state, width, tall, wCode, wTemp, location,
                customCare);
        return copy;
    }

    @Override
    public String toString() {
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

    public static final Parcelable.Creator<DiaryTable$DiaryRow> CREATOR = new DiaryRowCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the order writeToParcel writes them, so both must change together. aid
     * travels as formatAid text.
     */
    public DiaryTable$DiaryRow(Parcel source) {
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
        // state must be non-null, or this throws.
        dest.writeString(state.toString());
        dest.writeDouble(width);
        dest.writeDouble(tall);
        dest.writeInt(wCode);
        dest.writeInt(wTemp);
        dest.writeString(location);
        dest.writeString(customCare);
    }

    /**
     * The NONE name gives null. Otherwise the text is split on ";" and parts that are not integers
     * become 0, so "3;x;12" gives [3, 0, 12] and "" gives [0]. str must be non-null.
     */
    public static int[] parseAid(String str) {
        int[] idList;
        if (str.equals(CareType.NONE.name())) {
            idList = null;
        } else {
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

    /**
     * null gives the NONE name and [3, 12] gives "3;12". An empty array gives "", which parseAid
     * reads back as [0], not as an empty array.
     */
    public static String formatAid(int[] aid) {
        String str;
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
