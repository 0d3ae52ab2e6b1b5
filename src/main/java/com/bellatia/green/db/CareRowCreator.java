/*
 * Rebuilds CareTable.CareRow objects from a Parcel through the row's Parcel constructor, and
 * allocates CareRow arrays.
 */
package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

final class CareRowCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return new CareTable.CareRow(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return new CareTable.CareRow[size];
	}
}
