/*
 * Holds one chat row's child views so getView need not look them up again.
 */
package com.dorrorel.android.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ConferenceViewHolder {
	ImageView icon;
	TextView number;
	View content;
	SmileTextView textContent;
	TextView time;
}
