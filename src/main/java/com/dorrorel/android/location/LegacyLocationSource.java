/*
 * LocationSource backed by TelephonyManager.getCellLocation; the returned list holds at most one
 * entry.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The serving cell only (CellLocation), for the LBS lookup on old systems.
 */
class LegacyLocationSource implements LocationSource {

	public List getLocations(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		List list = new ArrayList();
		CellLocation cell = tm.getCellLocation();
		// With no known cell the list is returned empty rather than null.
		if (cell != null) {
			list.add(cell);
		}
		return list;
	}
}
