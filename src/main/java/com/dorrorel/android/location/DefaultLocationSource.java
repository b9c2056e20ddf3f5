/*
 * LocationSource backed by TelephonyManager.getAllCellInfo.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells the phone sees (CellInfo list), for the LBS lookup.
 */
class DefaultLocationSource implements LocationSource {

	public List getLocations(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		List list = tm.getAllCellInfo();
		// getAllCellInfo may return null, which becomes an empty list so callers always get a
		// list.
		return list == null ? new ArrayList() : list;
	}
}
