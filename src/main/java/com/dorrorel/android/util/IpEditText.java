/*
 * Edits one numeric octet of an IP address: each text change clamps the value to 0 to 255 and,
 * once the cursor is at or past the third digit, rewrites it and fires the field's IME action to
 * move on; losing focus with an empty field fills in 0.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class IpEditText extends EditText {

	public IpEditText(Context context) {
		super(context);
		setupNumericInput();
	}

	public IpEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupNumericInput();
	}

	public IpEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupNumericInput();
	}

	private void setupNumericInput() {
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * The advance argument is replaced by the cursor test whenever text is present, and truncate
	 * matters only when the text is empty. Example: "012" with the cursor at 3 becomes "12", the
	 * cursor moves to min(3, 2) = 2, and the IME action fires. Each setText re-enters this method
	 * through onTextChanged.
	 */
	public void validateOctet(boolean truncate, boolean advance) {
		boolean changed = false;
		CharSequence editable = getText();
		int end = getSelectionEnd();
		if (editable.length() == 0) {
			// 为空时是否补0
			if (truncate) {
				setText("0");
			}
		} else {
			// 超出范围时修正为0或255，光标到第三位时跳到下一个数字
			if (end >= 3)
				advance = true;
			else
				advance = false;
			int value = StringUtils.parseInt(editable.toString(), 10);
			if (value < 0) {
				setText("0");
				changed = true;
			} else if (value > 255) {
				setText("255");
				changed = true;
			} else if (advance) {
				setText(String.valueOf(value));
				changed = true;
			}
		}
		// 保持位置
		if (changed) {
			int max = getText().length();
			setSelection(Math.min(end, max));
		}
		// 当三位时定界
		if (advance && isFocused()) {
			int actionId = getImeOptions();
			onEditorAction(actionId);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (!focused) {
			validateOctet(true, false);
		}
	}

	@Override
	protected void onTextChanged(CharSequence s, int start, int before,
			int count) {
		super.onTextChanged(s, start, before, count);
		validateOctet(false, false);
	}

}
