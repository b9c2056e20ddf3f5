/*
 * Picks one LocationSource at class load by API level: LegacyLocationSource below SDK 5,
 * DefaultLocationSource otherwise. Every call is delegated to it.
 */
package com.dorrorel.android.location;

import android.content.Context;
import android.os.Build;

import java.util.List;

public class LocationSourceFactory {

	private static LocationSource source;
	
	static {
		if (Build.VERSION.SDK_INT < 5) {
			source = new LegacyLocationSource();
		} else {
			source = new DefaultLocationSource();
		}
	}
	
	public static List getLocations(Context context) {
		return source.getLocations(context);
	}
}
