/*
 * Caches the views of one inflated row so OfflineCityAdapter can store it as the row tag and
 * rebind recycled rows without findViewById.
 */
package com.dorrorel.android.util;

import android.widget.Button;
import android.widget.TextView;

class CityViewHolder {

    CityViewHolder(OfflineCityAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView cityName;
    public TextView citySize;
    public TextView rate;
    public Button updateButton;

    final OfflineCityAdapter adapter;
}
