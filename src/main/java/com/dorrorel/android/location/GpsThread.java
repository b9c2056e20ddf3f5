/*
 * Collects a GPS fix for LocationProvider. If GPS is disabled it sends MSG_TIMEOUT_GPS at once so
 * the network stage starts without waiting. Otherwise it registers a listener on the worker's
 * looper, blocks until woken, then unregisters and stores location if it was set.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class GpsThread extends Thread {

	Location location;
	
	final LocationProvider provider;
	
	GpsThread(LocationProvider provider) {
		this.provider = provider;
	}
	
	
	@Override
	public void run() {
		LocationManager locationManager = (LocationManager) provider.context.getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider.handler.sendEmptyMessage(LocationHandler.MSG_TIMEOUT_GPS);
			return;
		}
		GpsLocationListener listener = new GpsLocationListener(this);
		// Zero minimum time and distance asks for every update; callbacks run on the
		// LooperThread's looper, not on this blocked thread.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, listener, provider.worker.getLooper());
		try {
			synchronized (this) {
				// Ends on a notify or when LocationHandler interrupts this thread on
				// MSG_CLEAR_LOCATION_CACHE or MSG_STOP.
				wait();
			}
		} catch (InterruptedException interruptedexception) {
		}
		locationManager.removeUpdates(listener);
		if (location != null) {
			provider.resultHolder.setGpsLocation(location);
		}
	}
}
