/*
 * Shows a settable list of ActionMenuEntry items as centered TextViews, with the entry's image
 * drawn above the title; a null list shows nothing.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of ActionMenuEntry entries: icon above the label. The optional line count fixes the label
 * height (function grid 2, invite grid 1).
 */
public class FunctionGridAdapter extends BaseAdapter {

	private final Context context;
	private final int lines;
	private List items;

	public FunctionGridAdapter(Context context) {
		this(context, 0);
	}

	public FunctionGridAdapter(Context context, int lines) {
		this.context = context;
		this.lines = lines;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any TextView convertView is reused, and text, drawable and gravity are set again so a
		// recycled cell shows only the new entry.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		ActionMenuEntry item = (ActionMenuEntry) items.get(position);
		view.setGravity(Gravity.CENTER);
		// Zero, the default of the one-argument constructor, leaves the line count alone, so
		// labels size to their text.
		if (lines > 0) {
			view.setLines(lines);
		}
		view.setText(item.getTitle(context));
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageId(), 0, 0);
		return view;
	}
}
