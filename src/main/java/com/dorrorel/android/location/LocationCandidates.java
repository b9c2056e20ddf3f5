/*
 * Collects at most one fix per source for a single lookup and picks the most accurate. Each
 * source's thread writes its fix through its own setter. Every method locks this instance, so
 * getBest sees all fixes written so far. reset() must run before a new lookup, or fixes left from
 * the previous one compete.
 */
package com.dorrorel.android.location;

import android.location.Location;

/**
 * Fixes gathered by the GPS, network, LBS, Wi-Fi and cell threads of one lookup; getBest picks
 * the most accurate one.
 */
class LocationCandidates {
	private Location gps;
	private Location network;
	private Location lbs;
	private Location wifi;
	private Location cell;

	public synchronized void reset() {
		gps = null;
		network = null;
		lbs = null;
		wifi = null;
		cell = null;
	}

	public synchronized void setGpsLocation(Location location) {
		gps = location;
	}

	public synchronized void setNetworkLocation(Location location) {
		network = location;
	}

	public synchronized void setLbsLocation(Location location) {
		lbs = location;
	}

	public synchronized void setWifiLocation(Location location) {
		wifi = location;
	}

	public synchronized void setCellLocation(Location location) {
		cell = location;
	}

	/**
	 * The fix with the smallest accuracy radius; on a tie the earlier source in the order GPS,
	 * network, Wi-Fi, LBS, cell wins. Null when no source gave a fix.
	 */
	public synchronized Location getBest() {
		Location best = null;
		// The array order is the tie-break order, because only a strictly smaller radius replaces
		// best. E.g. GPS 30 m and Wi-Fi 30 m give GPS, but network at 20 m beats both.
		for (Location l : new Location[] { gps, network, wifi, lbs, cell }) {
			if (l != null && (best == null || l.getAccuracy() < best.getAccuracy())) {
				best = l;
			}
		}
		return best;
	}
}
