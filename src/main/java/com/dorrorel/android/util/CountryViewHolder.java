/*
 * Holds one country row's flag and name views, the code view, and its owning adapter.
 */
package com.dorrorel.android.util;

import android.widget.ImageView;
import android.widget.TextView;

class CountryViewHolder {

	final CountryInfoAdapter adapter;

	ImageView flag;
	TextView name;
	TextView code;

	CountryViewHolder(CountryInfoAdapter owner) {
		this.adapter = owner;
	}

}
