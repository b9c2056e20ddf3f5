/*
 * Serves as the hash key for one map location in mapCache, mapTasks and locationViews. Two keys
 * match only when they belong to the same adapter and hold equal latitude and longitude strings,
 * with null matching null.
 */
package com.dorrorel.android.util;

class LocationKey {
	final MessageAdapter adapter;
    public String latitude;
    public String longitude;

    public LocationKey(MessageAdapter adapter, String latitude, String longitude) {
    	this.adapter = adapter;
        this.latitude = latitude;
        this.longitude = longitude;
    }

	private MessageAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = true;
		if (this != object) {
			if (object == null)
				result = false;
			else if (!(object instanceof LocationKey))
				result = false;
			else {
				LocationKey other = (LocationKey) object;
				// Coordinates are compared as text, so "31.2" and "31.20" are different keys.
				if (!getAdapter().equals(other.getAdapter()))
					result = false;
				else {
					if (latitude == null) {
						if (other.latitude != null)
							result = false;
					}
					else if (!latitude.equals(other.latitude))
						result = false;
					if (longitude == null) {
						if (other.longitude != null)
							result = false;
					}
					else if (!longitude.equals(other.longitude))
						result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Mixes the same three parts as equals, so equal keys hash alike. For that reason latitude and
	 * longitude must not change while the key sits in a map.
	 */
	public int hashCode() {
		int result = 1;
		result = 31 * result + getAdapter().hashCode();
		result = 31 * result + (latitude == null ? 0 : latitude.hashCode());
		result = 31 * result + (longitude == null ? 0 : longitude.hashCode());
		return result;
	}

    public String toString() {
        return latitude + "#" + longitude;
    }
}
