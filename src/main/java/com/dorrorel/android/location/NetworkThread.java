/*
 * Network-provider counterpart of GpsThread. If the provider is disabled it sends MSG_TIMEOUT_NET
 * at once so the LBS, Wi-Fi and cell stage starts early. Otherwise it requests updates at most
 * every 1000 ms on the worker's looper and blocks until notified or interrupted. It then removes
 * the listener and stores location as the network candidate if it was set.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

class NetworkThread extends Thread {

	Location location;
	
	final LocationProvider provider;
	
	NetworkThread(LocationProvider provider) {
		this.provider = provider;
	}
	
	
	@Override
	public void run() {
		LocationManager locationManager = (LocationManager) provider.context.getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider.handler.sendEmptyMessage(LocationHandler.MSG_TIMEOUT_NET);
			return;
		}
		NetworkLocationListener listener = new NetworkLocationListener(this);
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0.0f, listener, provider.worker.getLooper());
		try {
			synchronized (this) {
				wait();
			}
		} catch (InterruptedException interruptedexception) {
			
		}
		locationManager.removeUpdates(listener);
		if (location != null) {
			provider.resultHolder.setNetworkLocation(location);
		}
	}
}
