/*
 * Keeps a ringtone's title and uri as a Parcelable, with no id. A Parcel holds the title and then
 * the uri as a string.
 */
package com.bellatia.libjee.utils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.text.concat.TextJoiner;

public class BDSystem {

    public static class RingtoneData implements Parcelable {
        private Uri uri;
        private String title;

        public static final Creator CREATOR = new RingtoneDataCreator();


        /**
         * Reads the title and then the uri, the order writeToParcel writes them. Changing one
         * order without the other would mix up the fields.
         */
        public RingtoneData(Parcel in) {
            title = in.readString();
            String uriString = in.readString();
            uri = (uriString == null ? null : Uri.parse(uriString));
        }

        public RingtoneData(String title, Uri uri) {
            this.title = title;
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return TextJoiner.begin("[Ringtone] title: ")
                             .append(title).append(", uri: ")
                             .append(uri).toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null uri is written as a null string, so the Parcel constructor gives back a null
            // uri.
            dest.writeString(title);
            dest.writeString(uri == null ? null : uri.toString());
        }

    }
}
