package com.dorrorel.android.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and name views for a recycled file picker row.
 */
class FilePickerHolder {
	ImageView icon;
	TextView name;
}
