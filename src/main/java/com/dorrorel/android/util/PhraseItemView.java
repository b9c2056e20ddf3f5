/*
 * A TextView subclass that adds no behavior. It provides only the code constructor and the
 * layout-inflation constructor, so there is no defStyle constructor.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One cell of the phrase popup; PhraseItemClickListener inserts its text into the message input.
 */
public class PhraseItemView extends TextView {

	public PhraseItemView(Context context) {
		super(context);
	}

	public PhraseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
