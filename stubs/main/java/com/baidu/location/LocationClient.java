// Stand-in for the Baidu location SDK's LocationClient: hands its registered listener the device location that Android's LocationManager reports.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

public class LocationClient {
	final Context context;
	final LocationManager manager;
	/** The device's geocoder, which gives the addresses (a test fills it through Robolectric's ShadowGeocoder). */
	final Geocoder geocoder;
	BDLocationListener listener;
	LocationClientOption option = new LocationClientOption();
	boolean started;

	final LocationListener updates = new LocationListener() {
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.geocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			manager.removeUpdates(updates);
			requestUpdates();
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		requestUpdates();
	}

	public void stop() {
		if (!started) {
			return;
		}
		started = false;
		manager.removeUpdates(updates);
	}

	// GPS only when the option asks for it; the network provider always, as Baidu locates by cell/wifi too.
	void requestUpdates() {
		List<String> providers = manager.getAllProviders();
		Location last = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (!providers.contains(provider) || (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps)) {
				continue;
			}
			manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, context.getMainLooper());
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (last == null || l.getTime() > last.getTime())) {
				last = l;
			}
		}
		if (last != null) {
			deliver(last);
		}
	}

	void deliver(Location location) {
		if (listener == null) {
			return;
		}
		BDLocation bd = new BDLocation();
		// Latitude and longitude are passed on as Android's provider reports them, whatever
		// coorType the option names. The Baidu SDK instead returns coordinates in the requested
		// system, such as bd09ll.
		bd.latitude = location.getLatitude();
		bd.longitude = location.getLongitude();
		bd.radius = location.getAccuracy();
		if (option.isNeedAddress) {
			bd.addrStr = address(location);
		}
		listener.onReceiveLocation(bd);
	}

	String address(Location location) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (list == null || list.isEmpty()) {
				return null;
			}
			Address a = list.get(0);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				sb.append(a.getAddressLine(i));
			}
			return sb.toString();
		} catch (IOException e) {
			return null;
		}
	}
}
