/*
 * Pre-draw hook that stores the cursor dot's width as the guide's dot spacing before each draw;
 * returning true lets the draw go ahead.
 */
package com.dorrorel.android;

import android.view.ViewTreeObserver;

class GuideLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final GuideActivity owner;


	GuideLayoutPreDrawListener(GuideActivity owner) {
		this.owner = owner;
	}


	@Override
	public boolean onPreDraw() {
		owner.dotSpacing = owner.cursorDot.getWidth();
		return true;
	}
}
