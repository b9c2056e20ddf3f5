/*
 * Gives ToggleImageButton the same orientation handling as RotateImageView. setOrientation keeps a
 * 0–359 angle and invalidates only when it changes, and onDraw turns the canvas by its negative
 * around the center.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * ToggleImageButton that draws its content rotated by the device orientation, like
 * RotateImageView.
 */
public class RotateToggleImageButton extends ToggleImageButton {

	private int degree;

	public RotateToggleImageButton(Context context) {
		super(context);
	}

	public RotateToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateToggleImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOrientation(int orientation) {
		int newDegree = orientation % 360;
		if (newDegree < 0) {
			newDegree += 360;
		}
		if (newDegree != degree) {
			degree = newDegree;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (degree != 0) {
			canvas.save();
			canvas.rotate(-degree, getWidth() / 2f, getHeight() / 2f);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
	}
}
