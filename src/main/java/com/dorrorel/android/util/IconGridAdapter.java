/*
 * Feeds one page of emoji to an adapter view. Each position maps to the absolute index start +
 * position, and SmileTextView.getCode turns that index into the text an EmojiView shows.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of an emoji grid page: the emoji with indexes start to end (both included), each as an
 * EmojiView holding its code.
 */
public class IconGridAdapter extends BaseAdapter {

	private final Context context;
	private final int start;
	private final int end;

	public IconGridAdapter(Context context, int start, int end) {
		this.context = context;
		this.start = start;
		this.end = end;
	}

	public int getCount() {
		// Both ends count: start 20 and end 39 give 20 items. end must not be below start.
		return end - start + 1;
	}

	public Object getItem(int position) {
		return SmileTextView.getCode(start + position);
	}

	public long getItemId(int position) {
		// The id is the absolute emoji index, so one emoji keeps the same id whatever page shows
		// it.
		return start + position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is already an EmojiView; any other view is
		// replaced by a new one.
		EmojiView view = convertView instanceof EmojiView ? (EmojiView) convertView : new EmojiView(context);
		view.setText((String) getItem(position));
		return view;
	}

}
