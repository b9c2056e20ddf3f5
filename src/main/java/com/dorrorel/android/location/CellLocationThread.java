/*
 * Worker thread that looks up a position from the current cell through LocationUtils.locateByCell
 * and stores it as the cell candidate. interrupt() sets cancelled, so a result that arrives after
 * cancellation is dropped; failures are printed and ignored.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;

class CellLocationThread extends Thread {

	boolean cancelled;
	
	final LocationProvider provider;
	
	CellLocationThread(LocationProvider provider) {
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
			TelephonyManager tm = (TelephonyManager) provider.context.getSystemService(Context.TELEPHONY_SERVICE);
			Location location = LocationUtils.locateByCell(tm.getCellLocation());
			if (!cancelled && location != null) {
				provider.resultHolder.setCellLocation(location);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
