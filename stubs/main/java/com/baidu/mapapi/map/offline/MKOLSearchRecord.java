// Stand-in for the Baidu map SDK's MKOLSearchRecord: one offline map on offer (a province with its cities, or a city).
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	/** Bytes. */
	public long size;
	public ArrayList<MKOLSearchRecord> childCities;
}
