package com.dorrorel.android.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that shows each emoji code in its text as the emoji's image. Emoji n (0-67, the
 * indexes of the emoji grids) is written "[eNN]" in the text (getCode) and drawn from the
 * drawable "emoji_NN"; a code whose drawable the app lacks stays as text.
 */
public class SmileTextView extends TextView {

	private static final Pattern CODE = Pattern.compile("\\[e(\\d\\d)\\]");

	public SmileTextView(Context context) {
		super(context);
	}

	public SmileTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmileTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The code that stands for emoji index in a message text, e.g. 7 gives "[e07]".
	 */
	public static String getCode(int index) {
		return "[e" + (index < 10 ? "0" : "") + index + "]";
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text != null) {
			Matcher m = CODE.matcher(text);
			SpannableString smiles = null;
			while (m.find()) {
				int id = getResources().getIdentifier("emoji_" + m.group(1), "drawable", getContext().getPackageName());
				if (id != 0) {
					if (smiles == null)
						smiles = new SpannableString(text);
					smiles.setSpan(new ImageSpan(getContext(), id), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			if (smiles != null) {
				super.setText(smiles, BufferType.SPANNABLE);
				return;
			}
		}
		super.setText(text, type);
	}

}
