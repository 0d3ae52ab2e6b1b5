/*
 * Rebuilds DiaryTable.DiaryRow objects from a Parcel through the row's Parcel constructor, and
 * allocates DiaryRow arrays.
 */
package com.bellatia.green.db;

import android.os.Parcel;
import android.os.Parcelable;

final class DiaryRowCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p) {
		return new DiaryTable.DiaryRow(p);
	}
	
	@Override
	public Object[] newArray(int size) {
		return new DiaryTable.DiaryRow[size];
	}
}
