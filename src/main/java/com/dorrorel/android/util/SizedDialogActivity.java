/*
 * Below API 11, sizes this dialog-style window to a fraction of the screen and wraps its height.
 * The size is reapplied after configuration changes and whenever the window gains focus.
 */
package com.dorrorel.android.util;

import android.content.res.Configuration;
import android.os.Build;

public abstract class SizedDialogActivity extends BaseActivity {
	void adjustWindowSize() {
		if (Build.VERSION.SDK_INT < 11) {
			int w = getResources().getDisplayMetrics().widthPixels;
			int h = getResources().getDisplayMetrics().heightPixels;
			double[] rs = { 0.65D, 0.95D };
			if (w < h) {
				rs = new double[] { 0.95D, 0.65D };
			}
			// Landscape 800x480 gives min(520, 456) = 456; portrait 480x800 gives min(456, 520) =
			// 456.
			int dw = (int) Math.min(w * rs[0], h * rs[1]);
			getWindow().setLayout(dw, -2);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		adjustWindowSize();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			adjustWindowSize();
	}
}
