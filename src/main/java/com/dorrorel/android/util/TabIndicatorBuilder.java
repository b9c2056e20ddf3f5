package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dorrorel.android.R;

/**
 * Tab indicator view with a title and an icon above it.
 */
public class TabIndicatorBuilder extends TabIndicator {

	public TabIndicatorBuilder(final Context context) {
		super(context);
	}

	public TabIndicatorBuilder setup(String text, Drawable icon) {
		setIndicator(text, 0);
		((TextView) findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		return this;
	}
}
