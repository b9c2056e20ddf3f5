/*
 * Entry point for a one-shot location lookup. start() launches a LooperThread and posts MSG_START,
 * and stop() posts MSG_STOP. getLocation() reads the coordinates the worker writes when it
 * finishes. The package-private fields are shared state that LocationHandler, the collector
 * threads and LooperThread read and write directly.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;

import java.util.Locale;

public class LocationProvider {
	Context context = null;
	LooperThread worker;
	LocationHandler handler = new LocationHandler(this);
	GpsThread gpsThread;
	NetworkThread networkThread;
	LbsThread lbsThread;
	WifiThread wifiThread;
	CellLocationThread cellThread;
	LocationCandidates resultHolder = new LocationCandidates();
	String latitude;
	String longitude;
	Locale locale;
	
	public LocationProvider(Context c) {
		context = c;
		resultHolder.reset();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm.getNetworkOperator();
		locale = GlobalData.getInstance().locale;
		// A network operator code starting with 460 replaces the GlobalData locale with
		// Locale.CHINA for the LBS lookup.
		if (op != null && op.startsWith("460")) {
			locale = Locale.CHINA;
		}
	}
	public void start() {
		Logger.info("start", "..........................");
		// A new worker is created for each start; the handler checks that it is alive before each
		// stage.
		worker = new LooperThread(this);
		worker.start();
		handler.sendEmptyMessage(LocationHandler.MSG_START);
	}
	public void stop() {
		this.handler.sendEmptyMessage(LocationHandler.MSG_STOP);
	}
	/**
	 * Returns null until both coordinates are set, e.g. "#location#31.2#121.4#" once they are.
	 */
	public String getLocation() {
		if (latitude != null && longitude != null) {
			return "#location#" + latitude + "#" + longitude + "#";
		}
		return null;
	}
}
