/*
 * Converts device coordinates to the China map datum, turns a point into a street address with the
 * platform Geocoder, and finds map images stored on external storage. Points travel as latitude
 * and longitude strings. These strings are used unchanged both for parsing and in the image file
 * name, so an image is found only under the exact spelling it was stored with. hasLocalImage and
 * loadLocalImage both go through imageFile, so both give nothing while external storage is not
 * mounted.
 */
package com.dorrorel.android.location;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Environment;
import android.telephony.CellLocation;

import com.dorrorel.android.util.GlobalData;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Address and map-image lookups for a point, and the coordinate helpers of LocationProvider.
 * Map images are kept under <sd>/千里眼/map.
 */
public class LocationUtils {

	/**
	 * WGS-84 (what Android reports) to GCJ-02, the datum of maps inside China; points outside
	 * China are returned unchanged.
	 */
	public static Location transform(Location location) {
		double lat = location.getLatitude();
		double lon = location.getLongitude();
		// Points outside this longitude/latitude rectangle are returned as the same object, not a
		// copy; points on its edges are still converted.
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return location;
		}
		double a = 6378245.0;
		double ee = 0.00669342162296594323;
		// Both offsets are functions of the point's distance from longitude 105, latitude 35,
		// built from polynomial and sine terms.
		double x = lon - 105.0, y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Turns each offset into degrees with a factor that depends on the latitude through a and
		// ee; the longitude factor also contains cos(radLat).
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
		// The copy keeps time, accuracy and the other fields of the input, so only the coordinates
		// differ and the caller's object is left as it was.
		Location result = new Location(location);
		result.setLatitude(lat + dLat);
		result.setLongitude(lon + dLon);
		return result;
	}

	/**
	 * Cell, Wi-Fi and LBS lookups need a cell/Wi-Fi position service; the project names none, so
	 * these give no fix and the GPS and network stages decide.
	 */
	public static Location locateByCell(CellLocation cell) {
		return null;
	}

	public static Location locateByWifi(List<ScanResult> scan) {
		return null;
	}

	public static Location locateByLbs(List cells, List<ScanResult> scan, Locale locale) {
		return null;
	}

	/** The device's geocoder, made on first use. */
	static Geocoder geocoder;

	/**
	 * The street address of the point, from Android's Geocoder; null when it knows none.
	 */
	public static String getAddress(String latitude, String longitude, int mapOption) {
		// Created once with the application object from GlobalData and reused by later calls.
		if (geocoder == null) {
			geocoder = new Geocoder(GlobalData.getInstance());
		}
		try {
			// Asks for at most one result. A string that is not a number throws
			// NumberFormatException; that and any geocoder failure, such as an IOException, give
			// null.
			List<Address> list = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
			if (list == null || list.isEmpty()) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			// Joins every address line of the first result with no separator. The bound is
			// inclusive, so a result with no lines (max index -1) gives an empty string, not null.
			for (int i = 0; i <= list.get(0).getMaxAddressLineIndex(); i++) {
				sb.append(list.get(0).getAddressLine(i));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean hasLocalImage(String latitude, String longitude) {
		File f = imageFile(latitude, longitude);
		return f != null && f.isFile();
	}

	public static Bitmap loadLocalImage(String latitude, String longitude) {
		File f = imageFile(latitude, longitude);
		// Null when storage is not mounted; decodeFile also gives null for a missing or
		// undecodable file.
		return f == null ? null : BitmapFactory.decodeFile(f.getPath());
	}

	/**
	 * A map image of the point: the project names no map image service, so only images already
	 * stored for loadLocalImage are shown.
	 */
	public static Bitmap downloadMapImage(String latitude, String longitude, int width, int height, int mapOption) {
		return null;
	}

	static File imageFile(String latitude, String longitude) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		// E.g. latitude "31.2" and longitude "121.5" give …/map/31.2_121.5.png.
		return new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "千里眼" + File.separator
				+ "map" + File.separator + latitude + "_" + longitude + ".png");
	}
}
