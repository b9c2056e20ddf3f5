/*
 * Returns the access points from the last Wi-Fi scan the system holds, without starting a new
 * scan.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The access points of the last Wi-Fi scan, for the LBS and Wi-Fi lookups.
 */
class WifiScanner {

	static List<ScanResult> scan(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> list = wm.getScanResults();
		// A null from getScanResults becomes an empty list, so callers can iterate without a null
		// check.
		return list == null ? new ArrayList<ScanResult>() : list;
	}
}
