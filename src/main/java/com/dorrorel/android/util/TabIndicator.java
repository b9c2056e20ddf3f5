/*
 * Custom tab header view that inflates its own layout and shows a centered title with an optional
 * background.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.R;

public class TabIndicator extends LinearLayout {

	private TextView title;

	public TabIndicator(final Context context) {
		this(context, null);
	}

	public TabIndicator(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// The layout is inflated with this view as the parent, so R.id.title must exist in it or
		// the next step fails.
		View.inflate(context, R.layout.newtab_indicator, this);
		initViews();
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		title.setGravity(Gravity.CENTER);
	}

	/**
	 * Empty or null text hides the title entirely. A bgResId of zero or less keeps the current
	 * background. The method returns this so calls can be chained.
	 */
	public TabIndicator setIndicator(CharSequence text, int bgResId) {
		if (text != null && text.length() > 0) {
			title.setText(text);
			title.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
		}
		if (bgResId > 0) {
			title.setBackgroundResource(bgResId);
		}
		return this;
	}

}
