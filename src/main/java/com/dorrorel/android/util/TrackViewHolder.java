/*
 * Caches one track row's address and time views, stored as that row's tag.
 */
package com.dorrorel.android.util;

import android.widget.TextView;

public class TrackViewHolder {
	public TextView addrText;
	public TextView timeText;

	final TrackListAdapter owner;

	public TrackViewHolder(TrackListAdapter owner) {
		this.owner = owner;
	}

}
