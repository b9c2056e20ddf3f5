/*
 * Immutable pair of coordinate strings; nothing is parsed or checked, so the values keep their
 * text form and may be any string, null included.
 */
package com.dorrorel.android;

/**
 * A point as the location reply gives it: latitude and longitude kept as the matched strings.
 */
class GeoPoint {
	private final String latitude;
	private final String longitude;

	GeoPoint(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	String getLatitude() {
		return latitude;
	}

	String getLongitude() {
		return longitude;
	}
}
