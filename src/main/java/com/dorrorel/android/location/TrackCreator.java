/*
 * Rebuilds a Track from a Parcel. The reads must keep the same order and types as the writes;
 * otherwise fields would take each other's bytes.
 */
package com.dorrorel.android.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a Track back in the order Track.writeToParcel writes it: id, latitude, longitude,
 * addrStr, time.
 */
class TrackCreator implements Parcelable.Creator<Track> {

	public Track createFromParcel(Parcel source) {
		long id = source.readLong();
		double latitude = source.readDouble();
		double longitude = source.readDouble();
		String addrStr = source.readString();
		String time = source.readString();
		return new Track(id, latitude, longitude, addrStr, time);
	}

	public Track[] newArray(int size) {
		return new Track[size];
	}
}
