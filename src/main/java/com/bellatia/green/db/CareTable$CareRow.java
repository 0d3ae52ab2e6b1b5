package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

public class CareTable$CareRow implements Parcelable, Comparable {

    public int id;
    public String name;
    public boolean isCustom;

    public Object clone() {
        return new CareTable$CareRow(id, name, isCustom);
    }

    @Override
    public int compareTo(Object another) {
        // Every row compares equal, so a stable sort keeps the input order.
        return 0;
    }

    public CareTable$CareRow() {

    }

    public CareTable$CareRow(int id, String name, boolean isCustom) {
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

    public static final Parcelable.Creator<CareTable$CareRow> CREATOR = new CareRowCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in the order writeToParcel writes them; isCustom travels as 1 or 0.
     */
    public CareTable$CareRow(Parcel source) {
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
