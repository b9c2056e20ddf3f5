/*
 * Callback pair that a CountDownView drives; onFinish comes only when the count runs out.
 */
package com.dorrorel.android.util;

/**
 * Callbacks of a CountDownView: each tick with the time left, then the end.
 */
public interface CountDownListener {
	void onTick(CountDownView view, long millisUntilFinished);

	void onFinish(CountDownView view);
}
