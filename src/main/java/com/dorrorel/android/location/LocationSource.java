/*
 * Strategy returning a raw List of locations for a context.
 */
package com.dorrorel.android.location;

import android.content.Context;

import java.util.List;

interface LocationSource {

	List getLocations(Context context);
}
