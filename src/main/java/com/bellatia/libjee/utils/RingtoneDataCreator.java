/*
 * Rebuilds BDSystem.RingtoneData objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of the requested size.
 */
package com.bellatia.libjee.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class RingtoneDataCreator implements Parcelable.Creator<BDSystem.RingtoneData> {
	@Override
	public BDSystem.RingtoneData createFromParcel(Parcel input) {
		return new BDSystem.RingtoneData(input);
	}

	@Override
	public BDSystem.RingtoneData[] newArray(int size) {
		return new BDSystem.RingtoneData[size];
	}
}
