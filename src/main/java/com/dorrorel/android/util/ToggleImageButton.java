package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * ImageButton with a checked state. A click flips the state; each change reaches the
 * ToggleListener. The checked state is part of the drawable state, so selectors can show it.
 */
public class ToggleImageButton extends ImageButton implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked;

	private ToggleListener toggleListener;

	public ToggleImageButton(Context context) {
		super(context);
	}

	public ToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToggleImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			if (toggleListener != null) {
				toggleListener.onToggle(this, checked);
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public void setOnCheckedChangeListener(ToggleListener listener) {
		toggleListener = listener;
	}

	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
