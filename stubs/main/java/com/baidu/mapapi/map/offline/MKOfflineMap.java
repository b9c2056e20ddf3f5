// Stand-in for the Baidu map SDK's offline-map manager (MKOfflineMap): the cities the map server offers (`available`,
// filled by a test or a try) and the maps downloaded here, in Java collections; a download completes at once and is reported.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MKOfflineMap {
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	/** The offline maps the map server offers: provinces with their cities. */
	public static final ArrayList<MKOLSearchRecord> available = new ArrayList<MKOLSearchRecord>();
	/** The maps downloaded on this device, by city id. */
	static final Map<Integer, MKOLUpdateElement> downloaded = new HashMap<Integer, MKOLUpdateElement>();
	MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return new ArrayList<MKOLSearchRecord>(available);
	}

	public MKOLUpdateElement getUpdateInfo(int cityID) {
		return downloaded.get(cityID);
	}

	/** Downloads the map of the city: done at once, then the listener is told (TYPE_DOWNLOAD_UPDATE, cityID). */
	public boolean start(int cityID) {
		if (find(available, cityID) == null) {
			return false;
		}
		MKOLUpdateElement element = new MKOLUpdateElement();
		element.cityID = cityID;
		element.ratio = 100;
		element.status = MKOLUpdateElement.FINISHED;
		downloaded.put(cityID, element);
		if (listener != null) {
			listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
		}
		return true;
	}

	static MKOLSearchRecord find(ArrayList<MKOLSearchRecord> records, int cityID) {
		for (MKOLSearchRecord record : records) {
			if (record.cityID == cityID) {
				return record;
			}
			MKOLSearchRecord child = record.childCities == null ? null : find(record.childCities, cityID);
			if (child != null) {
				return child;
			}
		}
		return null;
	}
}
