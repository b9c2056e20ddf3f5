/*
 * Wraps an Android CountDownTimer with a one-second interval. setMillis sets the length, start
 * cancels any running timer and begins a new one, and the timer's callbacks update the text and
 * forward to the listener. timer is null whenever no count is running.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts down from a set time in whole seconds and tells its listener on each tick
 * and at the end. stop() and cancel() end the count without the finish callback.
 */
public class CountDownView extends TextView {

	private long millis;

	private CountDownTimer timer;

	private CountDownListener listener;

	public CountDownView(Context context) {
		super(context);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMillis(long millis) {
		this.millis = millis;
	}

	public void setOnCountDownListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void start() {
		cancel();
		// The first text rounds down, so 5000 ms shows 5 at once.
		setText(String.valueOf(millis / 1000));
		timer = new CountDownTimer(millis, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks round up, so 4200 ms left shows 5 and 200 ms shows 1; 0 is shown only by
				// onFinish.
				setText(String.valueOf((millisUntilFinished + 999) / 1000));
				if (listener != null) {
					listener.onTick(CountDownView.this, millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {
				timer = null;
				setText("0");
				if (listener != null) {
					listener.onFinish(CountDownView.this);
				}
			}
		};
		timer.start();
	}

	public void stop() {
		cancel();
	}

	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
