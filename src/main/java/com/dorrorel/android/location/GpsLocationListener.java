/*
 * LocationListener that writes each fix into GpsThread.location and wakes threads waiting on that
 * GpsThread object.
 */
package com.dorrorel.android.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands the first GPS fix to the waiting GpsThread and wakes it.
 */
class GpsLocationListener implements LocationListener {
	final GpsThread thread;

	GpsLocationListener(GpsThread thread) {
		this.thread = thread;
	}

	public void onLocationChanged(Location location) {
		// Locking on the thread object pairs with a wait on the same monitor; without the lock,
		// notifyAll would throw IllegalMonitorStateException. Later fixes overwrite earlier ones.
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
