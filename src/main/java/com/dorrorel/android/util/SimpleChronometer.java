package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Call-time display. startCounting() runs from the base set with setBase; stopCounting() freezes
 * the shown time.
 */
public class SimpleChronometer extends Chronometer {

	public SimpleChronometer(Context context) {
		super(context);
	}

	public SimpleChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void startCounting() {
		start();
	}

	public void stopCounting() {
		stop();
	}
}
