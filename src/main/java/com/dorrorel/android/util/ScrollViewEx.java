package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports scroll changes to a ScrollListener.
 */
public class ScrollViewEx extends ScrollView {

	private ScrollListener scrollListener;

	public ScrollViewEx(Context context) {
		super(context);
	}

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * True while content lies below the visible part.
	 */
	public boolean canScrollDown() {
		return getChildCount() > 0 && getChildAt(0).getHeight() > getScrollY() + getHeight();
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldX, oldY);
		}
	}
}
