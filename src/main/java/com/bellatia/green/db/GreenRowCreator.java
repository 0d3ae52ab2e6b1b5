/*
 * Rebuilds GreenTable.GreenRow objects from a Parcel through the row's Parcel constructor, and
 * allocates GreenRow arrays.
 */
package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

final class GreenRowCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return new GreenTable.GreenRow(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return new GreenTable.GreenRow[size];
	}
}
