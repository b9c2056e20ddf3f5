/*
 * An ImageView that turns semi-transparent when disabled: setEnabled(false) sets alpha 0.40
 * through ViewAlphaUtil, and setEnabled(true) restores 1.0.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorrorel.android.async.ViewAlphaUtil;

public class DimmingImageView extends ImageView {

	private final float disabledAlpha = 0.40f;

	private boolean dimOnDisable = true;

	public DimmingImageView(Context context) {
		this(context, null);
	}

	public DimmingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// With dimming off, only the enabled state changes and alpha is left as it is.
		if (!dimOnDisable) {
			return;
		}
		if (enabled) {
			ViewAlphaUtil.setAlpha(DimmingImageView.this, 1.0f);
		} else {
			ViewAlphaUtil.setAlpha(DimmingImageView.this, disabledAlpha);
		}
	}
}
