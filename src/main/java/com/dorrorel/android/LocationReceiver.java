/*
 * Handles the location-reply broadcast for the location screen. It reads the locator's current
 * location string, parses latitude and longitude from it, and passes the resulting GeoPoint to a
 * LocationLoadTask. A null location shows a short failure toast instead.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorrorel.android.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationReceiver extends BroadcastReceiver {
	
	final NewLocationActivity activity;

	public LocationReceiver(NewLocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.Office.message.location")) {
			Logger.info("info-NewLocationActivity","获取地理位置反馈");
			// The broadcast only signals that a reply arrived; the coordinates are read from
			// activity.locator, not from the intent.
			String geo = activity.locator.getLocation();

			if (geo != null) {
				Logger.info("info-NewLocationActivity","获取地理成功");
				// Accepts only "#location#<lat>#<lon>#" with decimals that contain a dot,
				// e.g. "#location#31.23#121.47#" gives "31.23" and "121.47". A non-null reply that
				// does not match shows nothing, not even the failure toast.
				Pattern p = Pattern.compile("^#location#(-?[0-9]+\\.[0-9]+)#(-?[0-9]+\\.[0-9]+)#$");
				Matcher m = p.matcher(geo);
	            if (m.matches()) {
	        		final String latitude = m.group(1);
	        		final String longitude = m.group(2);
	        		
	        		// The captured groups stay strings and go into GeoPoint unchanged, so "-31.50"
	        		// keeps its sign and trailing zero.
	        		GeoPoint myPoint = new GeoPoint(latitude, longitude);
	        		Logger.info("info-NewLocationActivity", latitude + "#" + longitude);
	        		// The point goes to LocationLoadTask.execute as a one-element array, and the
	        		// receiver returns without waiting for a result.
	        		new LocationLoadTask(activity).execute(new GeoPoint[] { myPoint });
	            }				
			} else {
				Toast.makeText(context, activity.getString(R.string.TextViewLocateFailed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
