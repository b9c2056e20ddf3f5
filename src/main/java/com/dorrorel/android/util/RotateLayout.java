/*
 * Uses the same normalized angle as RotateImageView but applies it in dispatchDraw. Only the
 * children turn, and the layout's own background stays still. Measuring, layout and touch all use
 * the unrotated frame.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws its children rotated by the device orientation, so the group stays
 * upright while the screen layout is fixed.
 */
public class RotateLayout extends FrameLayout {

	private int degree;

	public RotateLayout(Context context) {
		super(context);
	}

	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateLayout(Context context, AttributeSet attrs, int defStyle) {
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
	protected void dispatchDraw(Canvas canvas) {
		if (degree != 0) {
			canvas.save();
			// The pivot is the center: a 200x100 layout turns about (100, 50).
			canvas.rotate(-degree, getWidth() / 2f, getHeight() / 2f);
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
