/*
 * Passes network fixes to a NetworkThread: it writes the thread's location field and calls
 * notifyAll while holding the thread object's lock, which is the monitor the thread must wait on.
 */
package com.dorrorel.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands the first network fix to the waiting NetworkThread and wakes it.
 */
class NetworkLocationListener implements LocationListener {
	final NetworkThread thread;

	NetworkLocationListener(NetworkThread thread) {
		this.thread = thread;
	}

	public void onLocationChanged(Location location) {
		// Every later fix overwrites the field as well, so a thread that wakes late reads the
		// newest fix.
		synchronized (thread) {
			thread.location = location;
			thread.notifyAll();
		}
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
