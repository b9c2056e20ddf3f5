/*
 * Lets a registered listener replace ListView's own size-change handling; while one is set,
 * onSizeChanged forwards only to it.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewEx extends ListView {

	private SizeChangeListener sizeChangeListener;

	public ListViewEx(Context context) {
		super(context);
	}

	public ListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SizeChangeListener getOnSizeChangeListener() {
		return sizeChangeListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (sizeChangeListener != null) {
			sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
		} else {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

	/**
	 * Reports the current size at once as both new and old; passing null restores the default
	 * path, which then runs with unchanged sizes.
	 */
	public void setOnSizeChangeListener(SizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
	}

}
