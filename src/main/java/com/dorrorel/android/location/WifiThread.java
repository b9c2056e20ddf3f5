/*
 * Scans Wi-Fi with WifiScanner, turns the scan into a position with LocationUtils.locateByWifi,
 * and stores it as the Wi-Fi candidate unless interrupt() set cancelled first. Exceptions are
 * printed and ignored.
 */
package com.dorrorel.android.location;

import android.location.Location;

class WifiThread extends Thread {

	boolean cancelled;
	
	final LocationProvider provider;
	
	WifiThread(LocationProvider provider) {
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
			Location l = LocationUtils.locateByWifi(WifiScanner.scan(provider.context));
			if (!cancelled && l != null) {
				provider.resultHolder.setWifiLocation(l);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
