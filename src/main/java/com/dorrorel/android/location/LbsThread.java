/*
 * Feeds the LocationSourceFactory list, a Wi-Fi scan and the provider's locale into one
 * LocationUtils.locateByLbs lookup. It stores the result as the LBS candidate unless interrupt()
 * has set cancelled; errors are printed and ignored.
 */
package com.dorrorel.android.location;

import android.location.Location;

class LbsThread extends Thread {

	boolean cancelled;
	
	final LocationProvider provider;
	
	LbsThread(LocationProvider provider) {
		this.provider = provider;
	}
	
	
	@Override
	public void interrupt() {
		cancelled = true;
		super.interrupt();
	}


	@Override
	public void run() {
		try {
			Location l = LocationUtils.locateByLbs(LocationSourceFactory.getLocations(provider.context), WifiScanner.scan(provider.context), provider.locale);
			if (!cancelled && l != null) {
				provider.resultHolder.setLbsLocation(l);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
