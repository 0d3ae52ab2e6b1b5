/*
 * Keeps a ringtone as a Parcelable with an id, title and uri. The second constructor reads these
 * back from a Parcel in the same order writeToParcel writes them. When no id is passed, the first
 * constructor takes one from the uri.
 */
package com.bellatia.libjee.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class BDRingtone {

    public static class RingtoneData implements Parcelable {

        private String title = null;
        private Uri uri = null;
        private Long ringtoneId;

        public static final Parcelable.Creator CREATOR = new RingtoneDataCreator();

        @Override
        public final String toString() {
            return "[Ringtone] id: " + ringtoneId + ", title: " + title + ", uri: " + uri;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // The order here (id, then title, then the uri as a string) must match the reads in
            // the Parcel constructor. A null uri is written as a null string.
            dest.writeLong(ringtoneId);
            dest.writeString(title);
            dest.writeString(uri == null ? null : uri.toString());
        }

        public RingtoneData(Long ringtoneId, String title, Uri uri) {
            // An id of -1 means none was given. A uri ending in "/42" gives id 42, and a last
            // segment that is not a number, such as "/abc", gives 0.
            if (ringtoneId.longValue() == -1) {
                // No id given: take it from the last path segment of the uri
                int pos = uri.toString().lastIndexOf('/');
                String idStr = uri.toString().substring(pos + 1);
                long id = 0;
                try {
                    id = Long.parseLong(idStr);
                } catch (Exception e) {}
                this.ringtoneId = id;
            } else {
                this.ringtoneId = ringtoneId;
            }
            this.title = title;
            this.uri = uri;
        }

        public RingtoneData(Parcel in) {
            ringtoneId = in.readLong();
            title = in.readString();
            String uriString = in.readString();
            uri = uriString == null ? null : Uri.parse(uriString);
        }

        public final Uri getUri() {
            return uri;
        }
    }
}
