/*
 * Holds one plant record and moves it between components as a Parcel. The field order written in
 * writeToParcel is the order the Parcel constructor reads back, so both must change together.
 */
package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

public class GreenTable {

    public static class GreenRow implements Parcelable, Comparable {

        public int id;
        public long createDate;
        public String name;
        public String photo;
        public String thumb;
        public String memo;
        public long lastUpdateDate;

        /**
         * Natural order is by id, so an unsorted list keeps the order the plants were added in.
         */
        @Override
        public int compareTo(Object another) {
            // Integer.compare avoids the overflow that subtracting two ids could cause; the
            // argument must be a GreenRow or the cast throws.
            return Integer.compare(id, ((GreenRow) another).id);
        }

        public GreenRow() {
        }

        public GreenRow(int id, long createDate, String name, String photo, String thumb, String memo, long lastUpdateDate) {
            this.id = id;
            this.createDate = createDate;
            this.name = name;
            this.photo = photo;
            this.thumb = thumb;
            this.memo = memo;
            this.lastUpdateDate = lastUpdateDate;
        }

        @Override
        public String toString() {
            // Only id, name, photo and lastUpdateDate are printed, for logging.
            return "[Green] " + id + ", " + name + ", " + photo + ", " + lastUpdateDate;
        }

        // --------------------------------------------------------------
        // parcelable

        public static final Parcelable.Creator<GreenRow> CREATOR = new GreenRowCreator();

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Reads in write order: int id, long createDate, four strings (name, photo, thumb, memo),
         * then long lastUpdateDate. Reading any field out of turn would shift every field after
         * it.
         */
        public GreenRow(Parcel source) {
            id = source.readInt();
            createDate = source.readLong();
            name = source.readString();
            photo = source.readString();
            thumb = source.readString();
            memo = source.readString();
            lastUpdateDate = source.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeLong(createDate);
            dest.writeString(name);
            dest.writeString(photo);
            dest.writeString(thumb);
            dest.writeString(memo);
            dest.writeLong(lastUpdateDate);
        }
    }
}
