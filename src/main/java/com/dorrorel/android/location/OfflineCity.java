/*
 * A plain record of one offline-map entry, with public fields and matching getters. A province's
 * cities are stored in children, which starts as an empty list, so a city record has no children.
 */
package com.dorrorel.android.location;

import java.util.ArrayList;
import java.util.List;

/**
 * One offline-map record: a province (its cities as children) or a city. status and visibility
 * as OfflineCityAdapter shows them (1/3 downloading, 2 waiting, 4 done; visibility 1 hides the
 * progress).
 */
public class OfflineCity {
	public int cityId;
	public String name;
	public long size;
	public int progress;
	public int status;
	public int visibility;
	public List children = new ArrayList();

	public int getCityId() {
		return cityId;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public int getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public int getVisibility() {
		return visibility;
	}

	public List getChildren() {
		return children;
	}
}
