/*
 * Adapts a list of ChoiceItem rows for a dialog list. setItems or setChoices swaps the list and
 * redraws, and getView shows each label in the platform's one-line layout. isEnabled lets disabled
 * choices stay visible but unselectable.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a choice dialog, one per ChoiceItem, showing its label.
 */
public class ChoiceDialogAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List items = new ArrayList();

	public ChoiceDialogAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept by reference, and every entry must be a ChoiceItem, since isEnabled and
	 * getView cast to it.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setChoices(List<ChoiceItem> choices) {
		setItems(choices);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return ((ChoiceItem) items.get(position)).isEnabled();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ChoiceItem item = (ChoiceItem) items.get(position);
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.getLabel());
		// Mirrors isEnabled, so a disabled choice is also drawn in its disabled state.
		text.setEnabled(item.isEnabled());
		return convertView;
	}
}
