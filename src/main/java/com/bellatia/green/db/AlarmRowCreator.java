/*
 * Rebuilds AlarmTable.AlarmRow objects from a Parcel through the row's Parcel constructor, and
 * allocates AlarmRow arrays.
 */
package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmRowCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return new AlarmTable.AlarmRow(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return new AlarmTable.AlarmRow[size];
	}
}
