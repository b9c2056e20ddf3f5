package com.dorrorel.android.util;

import android.widget.TextView;

/**
 * Caches the row label so recycled views skip findViewById.
 */
class FastMulticastHolder {
	TextView label;
}
